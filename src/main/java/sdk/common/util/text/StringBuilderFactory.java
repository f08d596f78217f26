/*
 * Returns a new StringBuilder holding value; null appends "null".
 */
package sdk.common.util.text;

public class StringBuilderFactory {
    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }
}
