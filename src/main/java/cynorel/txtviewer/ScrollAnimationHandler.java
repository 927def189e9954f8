/*
 * Advances the virtual screen animations one frame per incoming message. Whichever of six panel
 * movements animationState names is stepped, either shifting layoutContainer's children sideways
 * or moving its second child vertically; on the last frame it cancels animationTimer, resets the
 * state to ANI_NONE, sets panelPosition and rearranges panels. Separately, while smoothScrolling
 * is on, it steps svRight toward smoothTargetY and, once there, starts the right-to-center move.
 * The frame counters, timers and state all live on the activity.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 가상화면 스크롤링 애니메이션 처리 핸들러
 */
final class ScrollAnimationHandler extends Handler{

    // MainActivity 참조
    final MainActivity activity;

    ScrollAnimationHandler(MainActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {

        // ------------------------------------------------------------------
        // 가상 화면 패널 스크롤링 애니메이션
        // ------------------------------------------------------------------
        if (activity.animationState == AnimationType.ANI_MOVE_TO_LEFT) {

            // Offset runs from minus the first child's width up to 0: width 300 over 10 frames at
            // frame 3 gives continuous 90 and move -210.
            float scrollX = activity.layoutContainer.getFirstWidth();
            float continuous = (scrollX / activity.animationFrames) * activity.animationFrame;

            // 애니메이션 완료 시 좌표 초기화, 패널 재배치
            if (activity.animationFrame > activity.animationFrames) {
                activity.animationTimer.cancel();
                activity.animationState = AnimationType.ANI_NONE;
                activity.panelPosition = PanelPosition.PANEL_POS_LEFT;

                activity.arrangeSidePanel();

                // 스크롤링 임시뷰 숨김, 패널 목록 새로고침
                ImageView ivScrollingTemp = (ImageView)activity.findViewById(R.id.ivScrollingTemp);
                ivScrollingTemp.setVisibility(View.GONE);

                MainActivity.panelItem = activity.makeLeftBookinfo(activity.fileListView.getCurrentPath());
                activity.panelAdapter.notifyDataSetChanged();

                // Forcing the full width makes the final shift exactly 0, so the children land at
                // rest despite float rounding.
                continuous = scrollX;
            }

            activity.animationFrame++;

            // 애니메이션 실행
            int move = (int) (continuous - scrollX);
            if (move > 0) move = 0;
            activity.layoutContainer.shiftChildren(move);
            activity.layoutContainer.postInvalidate();

        } else if (activity.animationState == AnimationType.ANI_MOVE_LEFT_TO_CENTER) {

            float scrollX = activity.layoutContainer.getFirstWidth();
            // Shift runs from 0 down to minus the first width: with 300 and 10 frames, frame 4
            // shifts by -120 and the final frame by -300.
            float continuous = (scrollX / activity.animationFrames) * activity.animationFrame;

            // 애니메이션 완료 시 좌표 초기화, 패널 재배치
            if (activity.animationFrame >= activity.animationFrames) {
                activity.animationTimer.cancel();
                activity.animationState = AnimationType.ANI_NONE;
                activity.panelPosition = PanelPosition.PANEL_POS_CENTER;

                activity.arrangeCenterPanel();

                ImageView ivScrollingTemp = (ImageView)activity.findViewById(R.id.ivScrollingTemp);
                ivScrollingTemp.setVisibility(View.GONE);

                continuous = scrollX;
            }

            activity.animationFrame++;

            // 애니메이션 실행
            activity.layoutContainer.shiftChildren((int)(continuous * -1));
            activity.layoutContainer.postInvalidate();

        } else if (activity.animationState == AnimationType.ANI_MOVE_TO_RIGHT) {

            float scrollX = activity.layoutContainer.getFirstWidth();
            float scrollXMax = activity.layoutContainer.getFourthWidth();
            // Progress scales by the fourth child's width on top of minus the first width: with
            // first 300, fourth 200 and 10 frames, frame 5 shifts by -400 and the final frame by
            // -500.
            float continuous = (scrollXMax / activity.animationFrames) * activity.animationFrame;

            // 애니메이션 완료 시 좌표 초기화, 패널 재배치
            if (activity.animationFrame >= activity.animationFrames) {
                activity.animationTimer.cancel();
                activity.animationState = AnimationType.ANI_NONE;
                activity.panelPosition = PanelPosition.PANEL_POS_RIGHT;

                activity.arrangeSidePanel();
                activity.refreshRightPanel();

                ImageView ivScrollingTemp = (ImageView)activity.findViewById(R.id.ivScrollingTemp);
                ivScrollingTemp.setVisibility(View.GONE);

                continuous = scrollXMax;
            }

            activity.animationFrame++;

            // 애니메이션 실행
            activity.layoutContainer.shiftChildren((int)(-1 * continuous - scrollX));
            activity.layoutContainer.postInvalidate();

        } else if (activity.animationState == AnimationType.ANI_MOVE_RIGHT_TO_CENTER) {

            float scrollX = activity.layoutContainer.getFirstWidth();
            float scrollXMax = activity.layoutContainer.getFourthWidth();
            // Reverses the right move: shift = continuous - first - fourth, so with 300, 200 and
            // 10 frames it goes -500 at frame 0, -400 at frame 5 and -300 at the end.
            float continuous = (scrollXMax / activity.animationFrames) * activity.animationFrame;

            // 애니메이션 완료 시 좌표 초기화, 패널 재배치
            if (activity.animationFrame >= activity.animationFrames) {
                activity.animationTimer.cancel();
                activity.animationState = AnimationType.ANI_NONE;
                activity.panelPosition = PanelPosition.PANEL_POS_CENTER;

                activity.arrangeCenterPanel();

                ImageView ivScrollingTemp = (ImageView)activity.findViewById(R.id.ivScrollingTemp);
                ivScrollingTemp.setVisibility(View.GONE);

                continuous = scrollXMax;
            }

            activity.animationFrame++;

            // 애니메이션 실행
            activity.layoutContainer.shiftChildren((int)(continuous + (-scrollX - scrollXMax)));
            activity.layoutContainer.postInvalidate();

        } else if (activity.animationState == AnimationType.ANI_MOVE_CENTER_UP) {

            // 애니메이션 완료 시 패널 위치 초기화
            if (activity.animationFrame >= activity.animationFrames) {
                // On completion delayHandler gets message 0 after 100 ms, but unlike the down
                // branch this message still advances the frame and moves the child once more
                // below.
                activity.animationTimer.cancel();
                activity.animationState = AnimationType.ANI_NONE;
                activity.panelPosition = PanelPosition.PANEL_POS_CENTER;

                ImageView ivScrollingTemp = (ImageView)activity.findViewById(R.id.ivScrollingTemp);
                ivScrollingTemp.setVisibility(View.GONE);

                // 딜레이를 적용한 뒤 패널 변경
                activity.delayHandler.sendEmptyMessageDelayed(0, 100);
            }

            // After the increment, y = frame * -panelStep - 15, the 15 leaving the top margin:
            // panelStep 40 at frame 3 gives -135.
            activity.animationFrame++;

            // 애니메이션 실행, 상단 여백 제외하고 설정
            activity.layoutContainer.setSecondChildY((int)((activity.animationFrame * -activity.panelStep - 15)));
            activity.layoutContainer.postInvalidate();
        } else if (activity.animationState == AnimationType.ANI_MOVE_CENTER_DOWN) {

            // 애니메이션 완료 시 좌표 초기화
            if (activity.animationFrame >= activity.animationFrames) {
                // Resets y to 0 and clears the tool window, then returns, so this last message
                // neither advances the frame nor reaches the smooth-scroll block.
                activity.animationTimer.cancel();
                activity.animationState = AnimationType.ANI_NONE;
                activity.panelPosition = PanelPosition.PANEL_POS_CENTER;

                // 스크롤링 임시뷰 숨김
                ImageView ivScrollingTemp = (ImageView)activity.findViewById(R.id.ivScrollingTemp);
                ivScrollingTemp.setVisibility(View.GONE);

                activity.layoutContainer.setSecondChildY(0);
                activity.layoutContainer.postInvalidate();

                // 도구 창 초기화
                activity.toolType = ToolType.TOOLS_NONE;
                activity.showTool(activity.toolType);

                return;
            }

            // The up motion run backward: y = (animationFrames - frame) * -panelStep - 15, so 10
            // frames with panelStep 40 at frame 9 gives -55.
            activity.animationFrame++;

            // 애니메이션 실행, 상단 여백 제외하고 설정
            activity.layoutContainer.setSecondChildY((int)(((activity.animationFrames - activity.animationFrame) * -activity.panelStep - 15)));
            activity.layoutContainer.postInvalidate();
        }

        // ------------------------------------------------------------------
        // 가상 화면 스무스 스크롤링
        // ------------------------------------------------------------------
        if (activity.smoothScrolling) {
            // 애니메이션 완료시
            if (activity.smoothStep >= activity.smoothSteps) {
                // Snaps svRight exactly to smoothTargetY before starting the right-to-center move,
                // so the scroll ends on target whatever rounding the steps had.
                activity.setSmoothScrolling(false);
                activity.smoothTimer.cancel();
                ScrollView svRight = (ScrollView) activity.findViewById(R.id.svRight);
                svRight.scrollTo(0, activity.smoothTargetY);

                activity.startAnimation(AnimationType.ANI_MOVE_RIGHT_TO_CENTER);
            } else {
                // 애니메이션 처리
                float moveSize = (float)(activity.smoothTargetY - activity.smoothStartY) / activity.smoothSteps;
                // Linear steps: start 100, target 600 and 10 steps give 50 px per step, so step 4
                // scrolls to 300; the step is counted after scrolling, so step 0 scrolls to the
                // start.
                ScrollView svRight = (ScrollView) activity.findViewById(R.id.svRight);
                svRight.scrollTo(0, (int)(activity.smoothStartY + moveSize * activity.smoothStep));
                activity.smoothStep++;
            }
        }

        super.handleMessage(msg);
    }
}
