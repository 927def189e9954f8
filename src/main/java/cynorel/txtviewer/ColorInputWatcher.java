package cynorel.txtviewer;

import android.text.Editable;
import android.text.TextWatcher;

final class ColorInputWatcher implements TextWatcher {

		final MainActivity activity;
		ColorInputWatcher(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override public final void afterTextChanged(Editable s) {}
		@Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		/**
		 * Only input of exactly six characters after an optional leading # is handled. Non-hex text
		 * makes parseInt throw, and the catch below swallows it, so bad input changes nothing.
		 */
		@Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
			int textViewWidth = s.toString().replaceFirst("^#", "").length();
			try {
				//	6자리아니면 무시
				if ( textViewWidth == 6 ) {
					String typedString = s.toString();
					// 앞의 # 문자 제거
					typedString = typedString.replaceFirst("^#", "");
					// int형으로 값 반환 (불투명 알파 추가)
					int colorInt = Integer.parseInt(typedString, 16) + 0xff000000;
					
					// For example, "336699" parses to 0x336699, and adding 0xff000000 gives
					// 0xff336699, which is fully opaque.
					activity.initColorPicker(activity.getApplicationContext(), colorInt);

                    if (activity.toolType == ToolType.TOOLS_TEXT_COLOR) {
                        AppUtils.setTextColor(activity.getApplicationContext(), colorInt);
                    } else if (activity.toolType == ToolType.TOOLS_BACKGROUND_COLOR) {
                        AppUtils.setBackgroundColor(activity.getApplicationContext(), colorInt);
                    }
					
					// Pages are rebuilt in every tools mode, even though only the text and
					// background modes store the color.
					activity.resetPages();
				}
			} catch ( Exception ex ) {	//	예외가 나면 무시
			}
		}
	}
