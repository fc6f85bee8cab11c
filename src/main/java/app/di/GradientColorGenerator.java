package app.di;

import android.content.Context;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Caches the theme background and gradient colours, and rebuilds them only when the night mode
 * setting changes.
 */
public final class GradientColorGenerator implements ColorProvider {
    public int backgroundColor;
    public List<Integer> colors;
    public final int colorCount;
    public Boolean darkMode;

    public GradientColorGenerator(int i) {
        this.colorCount = i;
    }

    /** The colour pair of tile i: the same as getColorPair. */
    @Override
    public ColorPair getColor(Context context, int i) {
        return getColorPair(context, i);
    }

    public final ColorPair getColorPair(Context context, int i) {
        List<Integer> obj;
        List<Integer> list = this.colors;
        boolean zIsNightMode = CoroutineUtils.isNightMode(context);
        // darkMode starts as null, so the first call always builds the cache.
        if (!BooleanUtils.areEqual(this.darkMode, Boolean.valueOf(zIsNightMode))) {
            this.darkMode = Boolean.valueOf(zIsNightMode);
            this.backgroundColor = CoroutineUtils.resolveColor$default(context, R.attr.backgroundColor, null, false, 6);
            // colorCount must be positive. This is checked only when the cache is rebuilt.
            if (!(this.colorCount > 0)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            int iResolveColor$default = CoroutineUtils.resolveColor$default(context, R.attr.gradientStart, null, false, 6);
            int iResolveColor$default2 = CoroutineUtils.resolveColor$default(context, R.attr.gradientMid, null, false, 6);
            int iResolveColor$default3 = CoroutineUtils.resolveColor$default(context, R.attr.gradientEnd, null, false, 6);
            int i2 = this.colorCount;
            if (i2 == 1) {
                obj = Collections.singletonList(iResolveColor$default);
            } else if (i2 == 2) {
                obj = CollectionsKt.listOf(new Integer[]{Integer.valueOf(iResolveColor$default), Integer.valueOf(iResolveColor$default2)});
            } else if (i2 != 3) {
                ViewBoundsUtil viewBoundsUtil = ViewBoundsUtil.LINEAR;
                ColorValue colorValueFromArgb = viewBoundsUtil.fromArgb(iResolveColor$default);
                ColorValue colorValueFromArgb2 = viewBoundsUtil.fromArgb(iResolveColor$default2);
                ColorValue colorValueFromArgb3 = viewBoundsUtil.fromArgb(iResolveColor$default3);
                ArrayList arrayList = new ArrayList(this.colorCount);
                float f = ((float) this.colorCount) * 0.5f;
                int i3 = this.colorCount;
                // The loop includes colorCount itself, so the list holds colorCount + 1 colours.
                // Example: colorCount 4 gives f = 2 and the steps start, halfway start-mid, mid,
                // halfway mid-end, end.
                if (i3 >= 0) {
                    int i4 = 0;
                    while (true) {
                        float f2 = i4;
                        arrayList.add(Integer.valueOf(ViewBoundsUtil.LINEAR.toArgb(f2 <= f ? colorValueFromArgb.mix(colorValueFromArgb2, f2 / f) : colorValueFromArgb2.mix(colorValueFromArgb3, (f2 - f) / (((float) this.colorCount) - f)))));
                        if (i4 == i3) {
                            break;
                        }
                        i4++;
                    }
                }
                obj = arrayList;
            } else {
                obj = CollectionsKt.listOf(new Integer[]{iResolveColor$default, iResolveColor$default2, iResolveColor$default3});
            }
            list = obj;
            this.colors = list;
        }
        // i must index the cached list: 0..colorCount-1 for counts up to 3, and 0..colorCount
        // above that. Otherwise get throws.
        return new ColorPair(this.backgroundColor, ((Number) list.get(i)).intValue());
    }
}
