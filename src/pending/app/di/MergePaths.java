package app.di;

public class MergePaths implements RequestHandler2 {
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
    // Only the mode name appears; name and isHidden are left out.
    return new StringBuilder("MergePaths{mode=").append(MergeModes.getModeName(this.mode)).append('}').toString();
  }

  @Override
  public Content resolve(LottieDrawable drawable, BaseLayer layer) {
    // With merge paths disabled on the drawable, no content is created and a warning is logged on
    // each call.
    if (!drawable.enableMergePathsForKitKatAndAbove) {
      Logger.warning("Animation contains merge paths but they are disabled.");
      return null;
    } else {
      return new MergePathsContent(this);
    }
  }
}
