// Stand-in for the basepopup library's popup base class (not served by any registry).
package razerdp.basepopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Full-screen popup over an activity. The subclass supplies the view, the part that animates on
 * show and the part whose click closes it; all three are asked for in the constructor, so the
 * view can be searched as soon as super returns.
 */
public abstract class BasePopupWindow extends PopupWindow {
    private Activity context;
    private View popupView;
    private View animaView;

    public BasePopupWindow(Activity context) {
        super(context);
        this.context = context;
        popupView = onCreatePopupView();
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with a background, so the back key closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        animaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The animation run on the anima view each time the popup shows; null for none.
     */
    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * A 300 ms fade in.
     */
    public Animation getDefaultAlphaAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    public View getPopupWindowView() {
        return popupView;
    }

    protected View createPopupById(int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    /**
     * Shows over the whole activity and starts the show animation. Does nothing while showing.
     */
    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        Animation animation = initShowAnimation();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
        }
    }
}
