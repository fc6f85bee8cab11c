/*
 * Holds a merge-paths shape entry (name, numeric mode id and hidden flag) and turns it into Lottie
 * drawable content when the drawable allows merge paths.
 */
package app.di;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.MergePathsContent;
import com.airbnb.lottie.model.content.MergePaths.MergePathsMode;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.Logger;

public class MergePaths implements ContentModel {
  public final String name;
  public final int mode;
  public final boolean isHidden;

  public MergePaths(String name, int mode, boolean hidden) {
    this.name = name;
    this.mode = mode;
    this.isHidden = hidden;
  }

  @Override
  public String toString() {
    return new StringBuilder("MergePaths{mode=").append(MergePathsMode.forId(this.mode)).append('}').toString();
  }

  @Override
  public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    // When merge paths are disabled on the drawable, a warning is logged and null is returned, so
    // this shape yields no content.
    if (!drawable.isMergePathsEnabledForKitKatAndAbove()) {
      Logger.warning("Animation contains merge paths but they are disabled.");
      return null;
    } else {
      // The int mode is converted with MergePathsMode.forId on each call, just as in toString.
      return new MergePathsContent(new com.airbnb.lottie.model.content.MergePaths(this.name, MergePathsMode.forId(this.mode), this.isHidden));
    }
  }
}
