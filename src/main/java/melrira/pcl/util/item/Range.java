package melrira.pcl.util.item;

/**
 * A number range representation. It can represent everything from one
 * number, a range of numbers, or all numbers.
 */
public class Range {

    /** The minimum of the range. Set to -1 to indicate 'all'. */
    public final int min;
    /** The maximum of the range. Set to -1 to indicate 'all'. */
    public final int max;

    /**
     * Creates a range from the given minimum and maximum.
     * Note: to create a range that represents 'all', set both {@code min}
     * and {@code max} to -1.
     *
     * @param min The minimum of the range.
     * @param max The maximum of the range.
     */
    public Range(int min, int max) {
        // This check runs before assignment, so every Range has min <= max. Range(-1, -1) passes
        // it.
        if (min > max) {
            String msg = String.format(
                    "The provided minimum (%d) is greater than the provided maximum (%d)",
                    min, max);
            throw new IllegalArgumentException(msg);
        }
        this.min = min;
        this.max = max;
    }

    /**
     * Returns whether the given value is in the range represented by this
     * object.
     */
    public boolean inRange(int i) {
        // Any min of -1 means all, whatever max holds, so Range(-1, 5) also matches 7.
        return this.min == -1 || (i >= min && i <= max);
    }

    /**
     * Parses a range and returns a Range object that represents the parsed
     * range.
     * The string to parse is strictly of these manners:<br>
     *   {@code min-max}, {@code x}, or {@code n}
     * <br>
     * {@code min}: When {@code min} is a number, the parsed range will have a
     * minimum set to {@code min}<br>
     * {@code max}: When {@code max} is a number, the parsed range will have a
     * maximum set to {@code max}<br>
     * {@code x}: When {@code x} is used, the resulting range has a minimum &
     * maximum of -1.<br>
     * {@code n}: When {@code n} is used, the resulting range has a minimum &
     * maximum of {@code n} (parsed as an int).
     *
     * @param str The string to parse.
     * @return A Range that represents the parsed range.
     */
    public static Range parse(String str) {
        // A leading dash splits off an empty part that fails parseInt, so negative numbers never
        // parse and "x" is the only way to get -1. Split drops trailing empty parts, so "5-"
        // parses as 5.
        String[] parts = str.split("-");

        try {
            if (parts.length == 1) {
                if ("x".equals(parts[0]))
                    return new Range(-1, -1);
                int i = Integer.parseInt(parts[0]);
                return new Range(i, i);
            }
            else if (parts.length == 2) {
                // "3-1" parses without error, but the constructor then throws a plain
                // IllegalArgumentException, not a RangeFormatException.
                int min = Integer.parseInt(parts[0]);
                int max = Integer.parseInt(parts[1]);
                return new Range(min, max);
            }
        }
        catch (NumberFormatException e) {
            throw new RangeFormatException(str, e);
        }

        // Reached for three or more parts, such as "1-2-3".
        throw new RangeFormatException(str);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Range))
            return false;
        Range range = (Range) o;
        return min == range.min 
                && max == range.max;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For example, 2-5 hashes to 31 * 2 + 5 = 67.
        return 31 * min + max;
    }

    @Override
    public String toString() {
        if (min == -1)
            return "all";

        if (min == max)
            return String.format("%d", min);

        return String.format("%d-%d", min, max);
    }

    private static class RangeFormatException extends IllegalArgumentException {

        private RangeFormatException(String str, NumberFormatException e) {
            super(String.format("For input string: \"%s\"", str), e);
        }

        private RangeFormatException(String str) {
            super(String.format("For input string: \"%s\"", str));
        }

    }

}
