/*
 * Static fields shared across activities; any non-null string marks its preset as picked, whatever
 * it holds.
 */
package presets;

/**
 * The preset picked in selectpresetes: the picked preset's field is set and presetChanged raised,
 * and MainActivity reads and clears them.
 */
public class EqualizerPresets {
    public static String normal, hipHop, rock, dance, classic, folk;
    public static boolean presetChanged;
}
