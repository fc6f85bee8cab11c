/*
 * Supplies each tile's colour pair: the theme background plus one colour from a gradient list
 * built from the gradientStart, gradientMid and gradientEnd theme attributes. getColorPair
 * rebuilds that list and the background only when the night-mode flag differs from the one cached
 * in darkMode, so later calls in the same mode reuse the cached colors. Counts up to three take
 * theme colours directly, and larger counts blend through mid in a linear colour space.
 */
package app.di;

import android.content.Context;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class GradientColorGenerator implements ColorProvider {
    public int backgroundColor;
    public List<Integer> colors;
    public final int colorCount;
    /**
     * The night-mode flag that colors and backgroundColor were built for; it starts null.
     */
    public Boolean darkMode;

    public GradientColorGenerator(int colorCount) {
        this.colorCount = colorCount;
    }

    /** The colour pair of tile index: the same as getColorPair. */
    @Override
    public ColorPair getColor(Context context, int index) {
        return getColorPair(context, index);
    }

    public final ColorPair getColorPair(Context context, int index) {
        List<Integer> newColors;
        List<Integer> list = this.colors;
        boolean nightMode = CoroutineUtils.isNightMode(context);
        if (!BooleanUtils.areEqual(this.darkMode, Boolean.valueOf(nightMode))) {
            this.darkMode = Boolean.valueOf(nightMode);
            this.backgroundColor = CoroutineUtils.resolveColor$default(context, R.attr.backgroundColor, null, false, 6);
            // A count of zero or less passes the constructor but makes the first getColorPair
            // throw IllegalArgumentException.
            if (!(this.colorCount > 0)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            int startColor = CoroutineUtils.resolveColor$default(context, R.attr.gradientStart, null, false, 6);
            int midColor = CoroutineUtils.resolveColor$default(context, R.attr.gradientMid, null, false, 6);
            int endColor = CoroutineUtils.resolveColor$default(context, R.attr.gradientEnd, null, false, 6);
            int count = this.colorCount;
            // Counts 1 to 3 use the theme colours unblended, and a count of 2 leaves out
            // gradientEnd.
            if (count == 1) {
                newColors = Collections.singletonList(startColor);
            } else if (count == 2) {
                newColors = CollectionsKt.listOf(new Integer[]{Integer.valueOf(startColor), Integer.valueOf(midColor)});
            } else if (count != 3) {
                ViewBoundsUtil linear = ViewBoundsUtil.LINEAR;
                ColorValue start = linear.fromArgb(startColor);
                ColorValue mid = linear.fromArgb(midColor);
                ColorValue end = linear.fromArgb(endColor);
                ArrayList steps = new ArrayList(this.colorCount);
                // Positions from 0 to half blend start into mid, and positions above half blend
                // mid into end, each by a fraction from 0 to 1.
                float half = ((float) this.colorCount) * 0.5f;
                int lastStep = this.colorCount;
                // The loop includes colorCount itself, so the list holds colorCount + 1 colours.
                // Example: colorCount 4 gives half = 2 and the steps start, halfway start-mid, mid,
                // halfway mid-end, end.
                if (lastStep >= 0) {
                    int step = 0;
                    while (true) {
                        float position = step;
                        // Example: colorCount 5 gives half 2.5, and step 3 lies past half, so it
                        // mixes mid toward end by (3 - 2.5) / (5 - 2.5) = 0.2.
                        steps.add(Integer.valueOf(ViewBoundsUtil.LINEAR.toArgb(position <= half ? start.mix(mid, position / half) : mid.mix(end, (position - half) / (((float) this.colorCount) - half)))));
                        if (step == lastStep) {
                            break;
                        }
                        step++;
                    }
                }
                newColors = steps;
            } else {
                newColors = CollectionsKt.listOf(new Integer[]{startColor, midColor, endColor});
            }
            list = newColors;
            // The cache is replaced only here, on a rebuild; otherwise list still holds the
            // earlier colours.
            this.colors = list;
        }
        // index must index the cached list: 0..colorCount-1 for counts up to 3, and 0..colorCount
        // above that. Otherwise get throws.
        return new ColorPair(this.backgroundColor, list.get(index).intValue());
    }
}
