/*
 * Hosts one YouTubePlayerView, plus loading and error overlays that are created on first use, all
 * as centred children of this black FrameLayout. Showing an overlay hides the other overlay and
 * the player, and hiding an overlay makes the player visible again only if no overlay is left
 * showing. Every child gets the same pixel width from getPlayerWidth and a minimum height of 16:9
 * of that width. Configuration and width changes post a single debounced relayout. release() tears
 * everything down, and recreatePlayerView or recreatePlayerViewAt swap in a new player that the
 * caller must initialize itself.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import cc.quarovo.MangoPro.R;

/**
 * YouTube 播放器容器：
 * - 只使用 YouTubePlayerView（每次新建）
 * - 尺寸融入佈局
 * - Retry icon 與載入 icon 同層，顯示/隱藏由本容器控制
 * - 提供 recreatePlayerView()/recreatePlayerViewAt()
 */
public class PlayerContainer extends FrameLayout {

    // ===== 視圖 =====
    public YouTubePlayerView playerView;     // 唯一播放器 View
    /**
     * Run when the error overlay's retry button is clicked; cleared by release().
     */
    public Runnable retryListener;           // Retry 按鍵回呼
    /**
     * Kept so that a pending relayout can be removed before another is posted, and on detach or
     * release.
     */
    public Runnable pendingLayoutTask;       // 佈局排程任務

    // Overlay：載入與錯誤狀態
    public View loadingView;
    /**
     * Both overlays stay null until first shown; once built they remain children of this
     * container, hidden with GONE.
     */
    public View errorView;

    public PlayerContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // A player exists from construction on, so getYouTubePlayerView never needs to build the
        // first one.
        ensurePlayerView();
    }

    public void setOnPlaybackRetryListener(Runnable listener) {
        retryListener = listener;
    }

    /**
     * 取得 YouTubePlayerView（保證不為 null）
     */
    public YouTubePlayerView getYouTubePlayerView() {
        ensurePlayerView();
        return playerView;
    }

    // ===== 核心操作 =====
    /**
     * 重新初始化 YouTubePlayerView
     */
    public YouTubePlayerView recreatePlayerView() {
        // Both overlays are hidden first; the new player is appended as the last child, while
        // recreatePlayerViewAt keeps the old index.
        hideErrorView();
        hideLoadingView();

        if (playerView != null) {
            releasePlayer(playerView);
            removeView(playerView);
            playerView = null;
        }

        playerView = createPlayerView();
        addView(playerView, createPlayerLayoutParams());
        return playerView;
    }

    /**
     * 在指定索引重建 PlayerView
     */
    public void recreatePlayerViewAt(YouTubePlayerView oldPlayerView) {
        // Only a direct child of this container can be replaced.
        if (oldPlayerView == null || oldPlayerView.getParent() != this) return;

        final int index = indexOfChild(oldPlayerView);
        if (index < 0) return;

        releasePlayer(oldPlayerView);
        removeViewAt(index);

        // Reusing the same index keeps the new player in the same drawing order relative to the
        // overlays.
        playerView = createPlayerView();
        addView(playerView, index, createPlayerLayoutParams());
    }

    /**
     * 顯示載入狀態（Loading 圖示）
     */
    public void showLoadingView() {
        showView(getOrCreateLoadingView());
    }

    /**
     * 顯示錯誤狀態（Retry 圖示）
     */
    public void showErrorView() {
        showView(getOrCreateErrorView());
    }

    /**
     * 隱藏載入 View
     */
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        // The player becomes visible again only if the error overlay is not also showing.
        updateVisibility();
    }

    /**
     * 隱藏錯誤 View
     */
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        updateVisibility();
    }

    /**
     * 釋放所有資源
     */
    public void release() {
        // The pending layout task is removed first so that it cannot run against views that are
        // about to be removed.
        if (pendingLayoutTask != null) {
            removeCallbacks(pendingLayoutTask);
            pendingLayoutTask = null;
        }
        releasePlayer(playerView);
        removeAllViews();

        playerView = null;
        loadingView = null;
        errorView = null;
        retryListener = null;

        // The container itself is hidden; a later getYouTubePlayerView builds a fresh player, but
        // visibility is not restored here.
        setVisibility(GONE);
    }

    /**
     * 觸發容器重新量測與排版
     */
    public void refreshLayout() {
        scheduleLayout();
    }

    // ===== 工具方法 =====
    public final void ensurePlayerView() {
        if (playerView == null) {
            playerView = createPlayerView();
            addView(playerView, createPlayerLayoutParams());
        }
    }

    public final YouTubePlayerView createPlayerView() {
        final YouTubePlayerView view = new YouTubePlayerView(getContext());
        view.setId(R.id.youtube_player_view);
        // Automatic initialization is off, so the caller must initialize each new player; this
        // applies after every recreate as well.
        view.setEnableAutomaticInitialization(false);
        view.enableBackgroundPlayback(true);
        return view;
    }

    /**
     * Shows exactly one overlay: the other overlay is hidden, and the player is hidden directly
     * instead of through updateVisibility.
     */
    public final void showView(View view) {
        if (loadingView != null && loadingView != view) {
            loadingView.setVisibility(GONE);
        }
        if (errorView != null && errorView != view) {
            errorView.setVisibility(GONE);
        }
        view.setVisibility(VISIBLE);
        if (playerView != null) {
            playerView.setVisibility(GONE);
        }
    }

    public final View getOrCreateLoadingView() {
        if (loadingView != null) {
            // An existing overlay is resized to the current player width before being shown,
            // because the width may have changed since it was built.
            applyLayoutSize(loadingView, getPlayerWidth());
            return loadingView;
        }

        final LinearLayout container = createOverlayLayout();
        final ProgressBar spinner =
            new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        // A white spinner, so it shows against the overlay's black background.
        spinner.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        container.addView(spinner, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        loadingView = container;
        return loadingView;
    }

    public final View getOrCreateErrorView() {
        if (errorView != null) {
            applyLayoutSize(errorView, getPlayerWidth());
            return errorView;
        }

        final float density = getResources().getDisplayMetrics().density;

        final LinearLayout container = createOverlayLayout();

        // Error text
        final TextView message = new TextView(getContext());
        message.setText(R.string.silk_web_error);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        container.addView(message, new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Sizes are given in dp and converted with the display density; at density 2.0 the button
        // is 96 px square with a 24 px top margin.
        final int imageSize = (int) (48 * density);
        final ImageButton retryButton = new ImageButton(getContext());
        retryButton.setImageResource(R.drawable.ic_button_retry);
        retryButton.setBackground(null);
        retryButton.setContentDescription(getContext().getString(R.string.silk_web_retry));
        retryButton.setOnClickListener(this::onRetryClick);

        final LinearLayout.LayoutParams retryParams =
            new LinearLayout.LayoutParams(imageSize, imageSize);
        retryParams.topMargin = (int) (12 * density);
        container.addView(retryButton, retryParams);

        errorView = container;
        return errorView;
    }

    public final void onRetryClick(View v) {
        if (retryListener != null) {
            retryListener.run();
        }
    }

    /**
     * Debounces relayouts: each call removes the previous pending task before posting, so several
     * triggers before the next message run relayout only once.
     */
    public final void scheduleLayout() {
        if (pendingLayoutTask != null) {
            removeCallbacks(pendingLayoutTask);
        }
        pendingLayoutTask = this::runPendingLayout;
        post(pendingLayoutTask);
    }

    public final void runPendingLayout() {
        // The field is cleared first, so a scheduleLayout call made during relayout posts a new
        // task instead of removing one that has already run.
        pendingLayoutTask = null;
        relayout();
        // 下一幀再排一次
        post(this::relayout);
    }

    public final LinearLayout createOverlayLayout() {
        final float density = getResources().getDisplayMetrics().density;
        // 16 dp of padding; at density 3.0 that is 48 px on each side.
        final int padding = (int) (16 * density);

        final LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(Color.BLACK);
        container.setPadding(padding, padding, padding, padding);
        container.setVisibility(GONE);

        final LayoutParams params = createPlayerLayoutParams();
        // Minimum height is 16:9 of the width, for example 1080 px gives 607; a non-positive width
        // gives 0.
        container.setMinimumHeight(params.width > 0 ? params.width * 9 / 16 : 0);

        // The overlay is added as a child at once but starts GONE, so it takes no space until
        // showView.
        addView(container, params);
        return container;
    }

    public final LayoutParams createPlayerLayoutParams() {
        // The width is a fixed pixel value, not MATCH_PARENT, so the player is narrower than the
        // container on wide screens and is centred horizontally.
        final LayoutParams params = new LayoutParams(getPlayerWidth(), LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

    public final void updateVisibility() {
        // An overlay counts only if it exists and is VISIBLE.
        final boolean hasOverlay = (loadingView != null && loadingView.getVisibility() == VISIBLE)
            || (errorView != null && errorView.getVisibility() == VISIBLE);
        if (playerView != null) {
            playerView.setVisibility(hasOverlay ? GONE : VISIBLE);
        }
    }

    public final void relayout() {
        final int width = getPlayerWidth();

        // applyLayoutSize skips null views, so relayout works before either overlay has been
        // created.
        applyLayoutSize(playerView, width);
        applyLayoutSize(loadingView, width);
        applyLayoutSize(errorView, width);

        if (playerView != null) {
            playerView.requestLayout();
        }
    }

    public final int getPlayerWidth() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The screen width is used only until this view has been measured.
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (getWidth() > 0) {
            width = getWidth();
        }

        if (!isWideScreen()) {
            return width;
        }

        // On wide screens the player height is capped at 40% of the screen height: a 1080 px tall
        // screen gives 432, so the width is min(view width, 432 * 16 / 9 = 768).
        int playerHeight = (int) (height * 0.4f);
        if (playerHeight < 1) {
            // The clamp keeps the computed width at least 1 px (1 * 16 / 9 is 1 in integer
            // arithmetic).
            playerHeight = 1;
        }
        return Math.min(width, playerHeight * 16 / 9);
    }

    public final boolean isWideScreen() {
        // Landscape orientation or a large layout, as reported by DeviceInfo2, counts as wide
        // screen.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
            || DeviceInfo2.isLargeLayout(getContext());
    }

    public final void applyLayoutSize(View target, int width) {
        if (target == null) {
            return;
        }

        ViewGroup.LayoutParams raw = target.getLayoutParams();
        LayoutParams params;
        if (raw instanceof LayoutParams) {
            params = (LayoutParams) raw;
        } else {
            // Params of another type are replaced with FrameLayout params, so gravity can be set.
            params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        }

        // setLayoutParams is called only when something differs, which avoids triggering a layout
        // request on every relayout.
        if (params.width != width
            || params.height != LayoutParams.WRAP_CONTENT
            || params.gravity != Gravity.CENTER_HORIZONTAL) {
            params.width = width;
            params.height = LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            target.setLayoutParams(params);
        }

        // The minimum height is refreshed on every call, for example width 1080 gives 1080 * 9 /
        // 16 = 607.
        target.setMinimumHeight(width * 9 / 16);
    }

    // ===== 佈局與生命週期 =====
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes change the result of getPlayerWidth, so a relayout is scheduled.
        scheduleLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops a pending relayout from running after the view has left the window.
        if (pendingLayoutTask != null) {
            removeCallbacks(pendingLayoutTask);
            pendingLayoutTask = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height changes are ignored, because every child size is derived from the width alone.
        if (w != oldw) {
            scheduleLayout();
        }
    }

    public final void releasePlayer(YouTubePlayerView view) {
        if (view == null) {
            return;
        }
        // Exceptions from the player's release are swallowed, so teardown and recreate always go
        // on to remove the view.
        try {
            view.release();
        } catch (Exception ignore) {
        }
    }
}
