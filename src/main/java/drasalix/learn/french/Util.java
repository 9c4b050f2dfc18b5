package drasalix.learn.french;

import java.util.Random;

public class Util {
    private static final Random random = new Random();

    // A random int from min to max, both included.
    public static int generateRandomNumberInRange(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
