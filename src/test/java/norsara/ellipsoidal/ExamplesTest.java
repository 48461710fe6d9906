/*
 * Runs each example class in a child JVM built from the compiled classes, then compares everything
 * it prints, stdout and stderr merged, with the expected text.
 */
package norsara.ellipsoidal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Runs each worked example as the README does and reads what it prints.
 */
public class ExamplesTest {

	static String run(String name) throws Exception {
		// Uses the running JVM's java and target/classes, so the main classes must be compiled
		// first. UTF-8 is set so the degree signs match.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Dfile.encoding=UTF-8", "-cp", "target/classes", "norsara.ellipsoidal." + name)
				.redirectErrorStream(true).start();
		// The output is read to its end before waitFor, and is then the failure message if the
		// exit code is not 0.
		String printed = new String(process.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(printed, 0, process.waitFor());
		return printed;
	}

	@Test
	public void triplet() throws Exception {
		assertEquals("N55° 51.8382'  E012° 31.9715'  0006.9353km\n".repeat(6)
				+ "N55° 51.1297'  E012° 31.0551'\n", run("Triplet"));
	}

	@Test
	public void line() throws Exception {
		assertEquals("N57° 25.0592'  E016° 38.2354'\n".repeat(4)
				+ "N57° 25.0593'  E016° 38.2355'\n".repeat(4)
				+ "N55° 50.1057'  E013° 30.0000'\n"
				+ "N56° 15.9494'  E010° 21.1337'\n".repeat(2), run("Line"));
	}

	@Test
	public void circle() throws Exception {
		assertEquals("N55° 27.5392'  E010° 24.6448'\nN55° 37.0756'  E010° 14.5889'\n",
				run("Circle"));
	}

	@Test
	public void polarDM() throws Exception {
		assertEquals("N55° 06.0000'  E015° 00.0000'\nS03° 30.0000'  W015° 00.0000'\n"
				+ "55.1\n-14.999999999999998\n", run("PolarDM"));
	}

	@Test
	public void polarDMS() throws Exception {
		assertEquals("N55° 06' 00.00\"  E015° 00' 00.00\"\nS03° 30' 00.00\"  W015° 00' 00.00\"\n"
				+ "55.1\n-14.999999999999998\n", run("PolarDMS"));
	}

	@Test
	public void utm() throws Exception {
		assertEquals("31N N:0000000 E:166021\n33U N:6094791 E:500000\n28M N:9613140 E:500000\n"
				+ "28Z N:0560267 E:500000\n54.99999621554298   14.999999999999998\n"
				+ "-14.999999999999998\n", run("UTM"));
	}

}
