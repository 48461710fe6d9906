/*
 * Returns the declination that a True model gives for a position's latitude and longitude, passing
 * zero as the third argument.
 */
package norsara.ellipsoidal;

public class North {
    Model model = new True();
    double declination(Position position) {
        return model.declination(position.latitude(), position.longitude(), 0D);
    }
    public static void main(String[] args) {
    }
}
