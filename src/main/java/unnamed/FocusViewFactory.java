/*
 * Builds two overlay views that fill their parent: a focus indicator and a no-drone view. It also
 * swaps the focus indicator's image to match a focus state. createFocusView stores its ImageView
 * in the view's tag, and updateFocusState reads that tag back, so only views made by
 * createFocusView may be passed to it. attachView and detachView guard addView and removeView, so
 * repeated calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvizo.R;

public class FocusViewFactory {

  public static void attachView(ViewGroup group, View view) {
    // A view with any parent, even a different group, is skipped, because ViewGroup.addView throws
    // IllegalStateException for a child that already has a parent.
    if (group == null || view == null ||
        view.getParent() != null) {
      return;
    }

    group.addView(view);
  }

  public static View createFocusView(Context context) {
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    // Inflating with a null root drops the layout root's own size attributes, which is why the
    // MATCH_PARENT params are set by hand below.
    View view = LayoutInflater.from(context).inflate(R.layout.focus_layout,
        null);
    ImageView ivFocus = view.findViewById(R.id.focus_iv);

    view.setTag(ivFocus);
    view.setLayoutParams(params);

    return view;
  }

  public static View createNoDroneView(Context context){
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    View view = LayoutInflater.from(context).inflate(R.layout.no_drone_logo_layout, null);
    view.setLayoutParams(params);
    return view;
  }

  public static void detachView(ViewGroup group, View view) {
    // Only checks that the view has some parent, not that this group is that parent.
    if (group == null || view == null ||
        view.getParent() == null) {
      return;
    }

    group.removeView(view);
  }

  public static void updateFocusState(View view, FocusState state) {
    if (view == null) {
      return;
    }

    // The tag must be the ImageView set by createFocusView. A tag of another type throws
    // ClassCastException. A null tag fails only when the state matches one of the three branches.
    // A null state or any other value leaves the image unchanged.
    ImageView imageView = (ImageView) view.getTag();
    if (state == FocusState.SUCCEED) {
      imageView.setImageResource(R.mipmap.focal_good);
    } else if (state == FocusState.FOCUSING) {
      imageView.setImageResource(R.mipmap.focal_normal);
    } else if (state == FocusState.FAILED) {
      imageView.setImageResource(R.mipmap.focal_bad);
    }
  }
}
