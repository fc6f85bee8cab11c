/*
 * Immutable description of one changelog item: a version code, resource ids for the title, icon,
 * large image, message and animation, an optional article URL, three flags, and a callback that
 * takes a LottieAnimationView. The constructor takes a bitmask that says which optional arguments
 * to replace with defaults, so callers need only supply the required values. equals, hashCode and
 * toString all cover the same eleven fields, which gives the class value semantics. Two entries
 * are equal only when every field, including the callback, matches.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.airbnb.lottie.LottieAnimationView;

public final class ChangelogEntry {
    /**
     * Callback that takes the animation view and returns Unit; bit 1024 of the defaults mask
     * replaces it with Callbacks.DEFAULT.
     */
    public final Function1<LottieAnimationView, Unit> modifyAnimationView;
    public final String articleUrl;
    public final int versionCode;
    public final int titleRes;
    public final int iconRes;
    public final int largeImage;
    public final int messageRes;
    public final int animationRes;
    public final boolean delayAnimation;
    public final boolean possiblyShowRatePromptOnNextStart;
    public final boolean tintWithTinPrimaryColor;

    public ChangelogEntry(int versionCode, int titleRes, int iconRes, int largeImage, int messageRes, int animationRes,
                          boolean delayAnimation, String articleUrl, boolean possiblyShowRatePrompt,
                          boolean tintWithPrimary, Function1 callback, int defaultsMask) {
        // Each set bit in defaultsMask replaces the matching argument with its default value
        boolean delay;
        boolean showRatePrompt;
        // Bit values map to arguments: 8 sets largeImage to 0, 64 turns delay on, 256 turns the
        // rate-prompt flag on, 512 turns tint off, and 1024 swaps in the default callback; other
        // bits are ignored. For example, mask 72 (8+64) gives largeImage 0 and delayAnimation
        // true, and every other argument passes through unchanged.
        if ((defaultsMask & 1024) != 0) {
            callback = Callbacks.DEFAULT;
        }
        Function1 animationCallback = callback;
        largeImage = (defaultsMask & 8) != 0 ? 0 : largeImage;
        if ((defaultsMask & 64) != 0) {
            delay = true;
        } else {
            delay = delayAnimation;
        }
        if ((defaultsMask & 256) != 0) {
            showRatePrompt = true;
        } else {
            showRatePrompt = possiblyShowRatePrompt;
        }
        boolean tint;
        if ((defaultsMask & 512) != 0) {
            tint = false;
        } else {
            tint = tintWithPrimary;
        }
        // Fields are assigned only after every default has been resolved, so each final field is
        // written exactly once.
        this.versionCode = versionCode;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.largeImage = largeImage;
        this.messageRes = messageRes;
        this.animationRes = animationRes;
        this.delayAnimation = delay;
        this.articleUrl = articleUrl;
        this.possiblyShowRatePromptOnNextStart = showRatePrompt;
        this.tintWithTinPrimaryColor = tint;
        this.modifyAnimationView = animationCallback;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof ChangelogEntry)) {
            return false;
        }
        ChangelogEntry other = (ChangelogEntry) obj;
        if (this.versionCode != other.versionCode) {
            return false;
        }
        if (this.titleRes != other.titleRes) {
            return false;
        }
        if (this.iconRes != other.iconRes) {
            return false;
        }
        if (this.largeImage != other.largeImage) {
            return false;
        }
        if (this.messageRes != other.messageRes) {
            return false;
        }
        if (this.animationRes != other.animationRes) {
            return false;
        }
        if (this.delayAnimation != other.delayAnimation) {
            return false;
        }
        // articleUrl and the callback are objects, so they are compared through
        // BooleanUtils.areEqual rather than with !=.
        if (!BooleanUtils.areEqual(this.articleUrl, other.articleUrl)) {
            return false;
        }
        if (this.possiblyShowRatePromptOnNextStart != other.possiblyShowRatePromptOnNextStart) {
            return false;
        }
        if (this.tintWithTinPrimaryColor != other.tintWithTinPrimaryColor) {
            return false;
        }
        if (!BooleanUtils.areEqual(this.modifyAnimationView, other.modifyAnimationView)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over the six int fields, in the same order as the equals
        // checks. For example, versionCode 2 with every other int 0 gives 2*31^6 before the flags
        // are added; int overflow wraps silently.
        int hash = ((((((((((this.versionCode * 31) + this.titleRes) * 31) + this.iconRes) * 31) + this.largeImage) * 31) + this.messageRes) * 31) + this.animationRes) * 31;
        boolean delay = this.delayAnimation;
        int tintHash = 1;
        // delayAnimation adds 1 when true and 0 when false. DbHelper.combineHash then folds
        // articleUrl into the running value, with 31 as its last argument.
        int combinedHash = DbHelper.combineHash(this.articleUrl, (hash + (delay ? 1 : delay ? 1 : 0)) * 31, 31);
        boolean showRatePrompt = this.possiblyShowRatePromptOnNextStart;
        int promptHash = (combinedHash + (showRatePrompt ? 1 : showRatePrompt ? 1 : 0)) * 31;
        boolean tint = this.tintWithTinPrimaryColor;
        // tintHash ends as 1 for true and 0 for false, the same weighting the other two flags get.
        if (!tint) {
            tintHash = tint ? 1 : 0;
        }
        // The callback's hash is added last, with no further multiply, and hashCode is called on
        // the callback directly.
        return this.modifyAnimationView.hashCode() + ((promptHash + tintHash) * 31);
    }

    @Override
    public String toString() {
        // Output has the form ChangelogEntry(versionCode=..., ..., modifyAnimationView=...), with
        // fields in the same order as equals.
        StringBuilder sb = MiscUtils.newBuilder("ChangelogEntry(versionCode=");
        sb.append(this.versionCode);
        sb.append(", titleRes=");
        sb.append(this.titleRes);
        sb.append(", iconRes=");
        sb.append(this.iconRes);
        sb.append(", largeImage=");
        sb.append(this.largeImage);
        sb.append(", messageRes=");
        sb.append(this.messageRes);
        sb.append(", animationRes=");
        sb.append(this.animationRes);
        sb.append(", delayAnimation=");
        sb.append(this.delayAnimation);
        sb.append(", articleUrl=");
        sb.append(this.articleUrl);
        sb.append(", possiblyShowRatePromptOnNextStart=");
        sb.append(this.possiblyShowRatePromptOnNextStart);
        sb.append(", tintWithTinPrimaryColor=");
        sb.append(this.tintWithTinPrimaryColor);
        sb.append(", modifyAnimationView=");
        sb.append(this.modifyAnimationView);
        sb.append(')');
        return sb.toString();
    }
}
