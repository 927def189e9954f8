/*
 * Shows a full-screen, untitled dialog listing the app's release notes whenever a message reaches
 * this handler. handleMessage ignores the message's contents and inflates the notice layout into a
 * new Dialog tied to the stored activity. It fills the dialog's text view with one HTML string
 * rendered through Html.fromHtml, and wires the close image to a DialogDismissListener built from
 * this handler and the dialog. The window is widened to fill its parent only after the dialog is
 * shown. The handler uses the no-argument Handler constructor, so messages run on the thread that
 * built it, and that thread must be one that can create and show dialogs.
 */
package cynorel.txtviewer;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Its only job is the release-note popup. Callers send or post any message to trigger it. A second
 * message that arrives before the first dialog is closed opens a second dialog on top of it.
 */
final class ReleaseNoteHandler extends Handler {
	
	/**
	 * This is the context for every Dialog this handler creates. Showing a Dialog needs an
	 * Activity context rather than the application context to get a window token, so this
	 * reference is held for as long as the handler lives.
	 */
	final MainActivity activity;
	
	/**
	 * Only the activity is stored. No Looper is passed, so the superclass binds to the Looper of
	 * the calling thread, and constructing the handler on a thread without a Looper throws a
	 * RuntimeException.
	 */
	ReleaseNoteHandler(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg){
		// A new Dialog is made per message. Once this method returns, only the close listener and
		// the window system still reach it, so this handler cannot dismiss it later.
		final Dialog dialog = new Dialog(activity);
		// Title removal has to come before setContentView, because the window rejects feature
		// requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.notice);
		// The notice layout must contain tvNotice and ivClose. If either id is missing, the lookup
		// returns null and the later setText or setOnClickListener call throws.
		TextView tvNotice = (TextView)dialog.findViewById(R.id.tvNotice);
		// Notes are concatenated as HTML, newest version first. Each version block starts with a
		// bold white heading followed by two breaks, and each item closes with one break. The last
		// item of a block adds two more breaks, which leaves a blank gap between blocks. A new
		// release goes at the top in the same shape.
		String noticeList = "";
		// 1.0.4.2 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.4.2)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 오류 수정 및 안정화 작업</font><br><br><br>";
		// 1.0.4.1 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.4.1)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 마시멜로우 버전에서 윈도우모드시 종료되는 현상 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. TTS시 특수문자 처리 옵션 추가</font><br><br><br>";
		// 1.0.4.0 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.4.0)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 앱 종료시 무음모드 풀리는 현상 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 윈도우 모드 지원(지원되지 않던 포멧 추가 지원)</font><br>";
		noticeList += "<font color='#ffffff'>3. 좌우 스윙으로 페이지 넘김 기능 추가</font><br>";
		noticeList += "<font color='#ffffff'>4. 읽은 파일 표시 아이콘 추가</font><br>";
		noticeList += "<font color='#ffffff'>5. 마시멜로우(6.0) 버전에서 외장 메모리 접근 안되는 문제점 수정</font><br>";
		noticeList += "<font color='#ffffff'>6. 즐겨찾기 탭에 SDCard 경로 추가</font><br><br><br>";
		// 1.0.3.9 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.9)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 몇몇 단말에서 앱 종료되는 문제점 수정</font><br><br><br>";
		// 1.0.3.8 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.8)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 사전 기능 오류 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. PDF 지원(롤리팝 이후 버전 가능)</font><br>";
		noticeList += "<font color='#ffffff'>3. 메뉴 아이콘 추가(히스토리, 책꽂이 탭)</font><br>";
		noticeList += "<font color='#ffffff'>4. 다음 파일 찾기 오류 수정</font><br><br><br>";
		// 1.0.3.7 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.7)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. TTS 재생시 종료되는 문제 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 이미지 여백 설정 기능 추가</font><br><br><br>";
		// 1.0.3.6 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.6)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 윈도우 패널 기능 추가</font><br>";
		noticeList += "<font color='#ffffff'>2. 몇몇 zip 파일(예, 맥에서 생성된 zip파일)을 읽을때 시간이 많이 걸리는 문제점 수정</font><br><br><br>";
		// 1.0.3.5 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.5)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. TTS 재생중 전화오면 TTS 꺼지도록 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 롤리팝 버전에서 아랫부분 잘리는 문제점 수정</font><br>";
		noticeList += "<font color='#ffffff'>3. 음량키로 책 넘길 시 버튼음 나오지 않도록 수정</font><br><br><br>";
		// 1.0.3.4 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.4)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 이미지 뷰어시 파일 정렬 옵션 추가</font><br>";
		noticeList += "<font color='#ffffff'>2. 파일 인코딩 선택 옵션 추가</font><br><br><br>";
		// 1.0.3.3 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.3)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. TTS 재생시 한글자로된 단어 건너뛰는 문제점 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 텍스트 스크롤 기능 세로 모드 지원</font><br>";
		noticeList += "<font color='#ffffff'>3. 메모란 추가</font><br>";
		noticeList += "<font color='#ffffff'>4. 외부 폰트 선택 기능 추가</font><br>";
		noticeList += "<font color='#ffffff'>5. 텍스트 스크랩 기능 추가(클립보드 메뉴에 클립보드 텍스트 스크랩 버튼 추가, 우측 책갈피 란에 스크랩 탭 추가됨)</font><br><br><br>";
		// 1.0.3.2 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.2)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 패스워드 설정시 종료됬다 다시 실행해야 하는 문제점 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 업데이트 후 실행 안된다는 분들이 계셔서 문제될 만한 부분 수정하여 올렸습니다. 제가 가지고 가지고 있는 폰들에서는 발생이 되지 않아 정확한 원인을 모르는 상태에서 수정 되었습니다. 계속 하여 문제가 발생 된다면 오류 보고 팝업 발생시 오류 보고 해주시길 부탁드립니다.</font><br><br><br>";
		// 1.0.3.1 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.1)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 텍스트 재생 모드 추가</font><br>";
		noticeList += "<font color='#ffffff'>2. 줄바꿈 정렬 오류 수정</font><br>";
		noticeList += "<font color='#ffffff'>3. TIFF 포멧 지원</font><br>";
		noticeList += "<font color='#ffffff'>4. TTS 속도 세밀하게 조정 가능하도록 수정</font><br><br><br>";
		// 1.0.3.0 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.3.0)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 이미지(화질) 옵션 추가</font><br>";
		noticeList += "<font color='#ffffff'>2. 스마트 옵션 추가(이미지 뷰어에 한함) - 화면 아랫 부분을 좌우로 플릭킹 하여 설정 값 변경 기능</font><br><br><br>";
		// 1.0.2.9 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.9)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 만화책 화질 개선</font><br>";
		noticeList += "<font color='#ffffff'>2. 설정에 데이터 초기화 기능 추가</font><br>";
		noticeList += "<font color='#ffffff'>3. 만화책 볼때 다음 폴더 없는 경우 폴더 위치가 루트로 이동하는 오류 수정</font><br><br><br>";
		// 1.0.2.8 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.8)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 잘못 들어간 권한이 있어 제거하고 바로 업데이트 하였습니다. 불편을 드려 죄송합니다.</font><br><br><br>";
		// 1.0.2.7 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.7)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 텍스트 파일 보기 시 책 좌우 여백 설정 옵션 추가</font><br>";
		noticeList += "<font color='#ffffff'>2. 이미지 가로 보기 시에 꽉찬화면 옵션 이외에 제대로 보이지 않는 문제점 수정</font><br>";
		noticeList += "<font color='#ffffff'>3. 이미지 보기 시 배경 색 선택 옵션 추가 (흰색, 검정색)</font><br><br><br>";
		// 1.0.2.6 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.6)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 몇몇 기기에서 책 아랫부분 잘리는 현상이 있어 급하게 업데이트 해서 올렸습니다. 잦은 업데이트로 불편을 드려 죄송합니다.</font><br>";
		noticeList += "<font color='#ffffff'>2. 화면 아랫 부분 문구가 거슬린다는 문의가 많아 삭제 하였습니다.</font><br><br><br>";
		// 1.0.2.5 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.5)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 만화책 가로 모드 상태일때 두 페이지 보기 지원</font><br>";
		noticeList += "<font color='#ffffff'>2. epup 파일 챕터 리스트 못 읽어 오는 문제점 수정</font><br>";
		noticeList += "<font color='#ffffff'>3. 만화책 역방향 읽기시 반대방향으로 넘김 옵션 추가</font><br><br><br>";
		// 1.0.2.4 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.4)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 만화책 읽을때 롱탭으로 확대하는 기능 옵션으로 선택 가능하도록 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 기울기 센서를 이용한 페이지 넘김 기능 추가</font><br><br><br>";
		// 1.0.2.3 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.3)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 히스토리 많이 쌓인경우 어플 실행시 오래 걸리는 문제 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 폴더 즐겨찾기 기능 추가</font><br>";
		noticeList += "<font color='#ffffff'>3. 책넘김 방식에서 음량키로 넘김 중복 선택 가능하도록 수정</font><br>";
		noticeList += "<font color='#ffffff'>4. 몇몇 기기에서 가로로 늘려져 나오는 현상 수정</font><br>";
		noticeList += "<font color='#ffffff'>5. 잠금기능 추가(설정 메뉴에 추가됨)</font><br><br><br>";
		// 1.0.2.2 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.2)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 전체화면 가능</font><br>";
		noticeList += "<font color='#ffffff'>2. 사전기능 관련 옵션 추가(기능 on/off, 영단어만 적용 등등)</font><br>";
		noticeList += "<font color='#ffffff'>3. 클립보드 기능 - 문자열을 선택하여 클립보드로 복사 가능</font><br>";
		noticeList += "<font color='#ffffff'>4. 파일 전송 기능 - 메일로 읽고 있는 파일을 전송하거나 현재 페이지를 캡쳐하여 보낼 수 있습니다.</font><br>";
		noticeList += "<font color='#ffffff'>5. 화질 설정 - 저사양의 폰에서 화질을 낮추어 메모리 부족 현상이나 속도 문제를 개선할 수 있도록 하였습니다.</font><br>";
		noticeList += "<font color='#ffffff'>6. 텍스트 파일이 압축된 zip 파일을 로딩하면 압축된 파일을 선택하여 바로 압축을 풀어 읽을 수 있도록 기능 추가</font><br><br><br>";
		// 1.0.2.1 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.1)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 읽던 이미지가 삭제되면 프로그램 종료되는 현상 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 확대한 이미지 이동시 이미지가 가끔씩 떨리는 현상 수정</font><br>";
		noticeList += "<font color='#ffffff'>3. TTS 실행시 줄바꿈 정렬된 상태로 읽도록 수정</font><br><br><br>";
		// 1.0.2.0 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.2.0)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 실행시 흰 화면에서 한참 멈춰있다 진행되는 현상 수정</font><br><br><br>";
		// 1.0.1.9 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.9)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 패드일 경우 페이지 꽉차지 않는 현상 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. ICS 이후 버전에서 화면 아랫 부분이 액션바와 겹치는 문제점 수정</font><br>";
		noticeList += "<font color='#ffffff'>3. 가로 모드 추가</font><br><br><br>";
		// 1.0.1.8 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.8)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 1.0.1.7 버전에서 아랫부분 잘려 보이는 현상 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 줄바꿈 정렬시 앞장으로 넘길때 페이지 안맞는 현상 수정</font><br><br><br>";
		// 1.0.1.7 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.7)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 속도 개선</font><br>";
		noticeList += "<font color='#ffffff'>2. 한번 읽었던 파일을 다시 열면 이어 읽을지 처음부터 읽을지 선택 가능하도록 수정</font><br>";
		noticeList += "<font color='#ffffff'>3. 책 넘김 효과 개선</font><br><br><br>";
		// 1.0.1.6 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.6)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 다운이 안된다는 분들이 있어서 바이너리 다시 만들어 올립니다.</font><br><br><br>";
		// 1.0.1.5 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.5)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 1.0.1.4 버전에서 발생한 책갈피 기능 오류 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 줄바꿈 정렬 활성 상태에서 앞 페이지로 넘길때 조금씩 틀어지는 현상 수정</font><br><br><br>";
		// 1.0.1.4 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.4)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 롱탭으로 영어 단어 검색시 책 넘김 효과 안나타 나도록 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 선택된 영단어를 인터넷을 통해 검색 가능</font><br>";
		noticeList += "<font color='#ffffff'> - 단어 뜻이 표시되는 화면 가장 아랫 부분을 탭하면 검색 팝업이 나타납니다.</font><br><br><br>";
		// 1.0.1.3 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.3)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 파일 리스트 화면에 파일 사이즈 표시 및 삭제 기능 추가</font><br>";
		noticeList += "<font color='#ffffff'>2. 책꽂이 기능 추가</font><br>";
		noticeList += "<font color='#ffffff'>3. 이미지 두장으로 분할시 중심선 설정 가능</font><br>";
		noticeList += "<font color='#ffffff'>4. 책 넘김 효과 on/off 가능(탭/더블탭으로 넘길시에만 적용됨)</font><br><br><br>";
		// 1.0.1.2 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.2)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 이미지 분할 모드에서 zip 히스토리에 남지 않는 현상 수정</font><br>";
		noticeList += "<font color='#ffffff'>2. 이미지 이동 감도 설정 안되는 오류 수정</font><br>";
		noticeList += "<font color='#ffffff'>3. 몇몇 타블릿에서 윗부분 겹쳐 보이는 현상 수정</font><br><br><br>";
		// 1.0.1.1 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.1)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 화질 개선</font><br><br><br>";
		// 1.0.1.0 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.1.0)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. Zip 로딩 시간 단축</font><br>";
		noticeList += "<font color='#ffffff'>2. Zip 히스토리에 남도록 수정</font><br><br><br>";
		// 1.0.0.9 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.0.9)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. Zip 파일 지원</font><br>";
		// Sub-item lines like this one are indented with two spaces and have no font tag. They are
		// not forced to white and render in the text view's own text color from the layout.
		noticeList += "  - 이미지 파일이 압축된 zip 파일만 지원 됩니다.<br><br>";
		noticeList += "<font color='#ffffff'>2. 사전 데이터 업데이트</font><br>";
		noticeList += "<font color='#ffffff'>3. 이미지 확대 기능 추가</font><br><br><br>";
		// 1.0.0.7 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.0.7)</font></b><br><br>";
		// This first item ends with a double break although no sub-item follows it. The only
		// effect is an extra blank line before the next item.
		noticeList += "<font color='#ffffff'>1. EPUB 파일 지원</font><br><br>";
		noticeList += "<font color='#ffffff'>2. 파일 정렬 가능</font><br>";
		noticeList += "  - 이름, 날짜, 크기, 유형 별로 정렬 가능<br><br>";
		noticeList += "<font color='#ffffff'>3. 사전 기능</font><br>";
		noticeList += "  - 영어 단어를 길게 누르면 선택한 단어 위에 한글로 뜻이 표시됩니다.<br><br><br>";
		// 1.0.0.6 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.0.6)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 배경색, 배경 이미지 선택</font><br>";
		noticeList += "  - 책 배경색을 바꾸거나 이미지를 선택하여 배경 이미지로 사용 할 수 있습니다.<br><br>";
		noticeList += "<font color='#ffffff'>2. 이미지 뷰어 지원</font><br>";
		noticeList += "  - 폴더 화면에서 이미지 선택이 가능하여 코믹 뷰어로 사용 하실 수 있습니다.<br><br>";
		noticeList += "<font color='#ffffff'>3. TTS 서비스 추가</font><br>";
		noticeList += "  - TTS 사용시 텍스트 뷰어를 종료하거나 LCD를 끊 상태에서도 재생이 되도록 수정 하였습니다.<br><br><br>";
		// 1.0.0.5 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.0.5)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 기본 폰트를 시스템에 설정된 폰트로 변경</font><br>";
		noticeList += "  - font 폴더에서 가져온 폰트 리스트중 가장 처음 폰트가 한글을 지원하지 않을 경우 글씨가 겹쳐 보이는 현상이 보여 기본 폰트를 시스템에 설정된 푠트로 변경하였습니다.<br><br><br>";
		// 1.0.0.4 릴리스 노트
		noticeList += "<b><font color='#ffffff'>업데이트 사항 (Ver 1.0.0.4)</font></b><br><br>";
		noticeList += "<font color='#ffffff'>1. 어플 사이즈 축소</font><br>";
		noticeList += "  - 내장 폰트를 삭제하고 폰에 설치된 폰트 목록을 불러오도록 수정 하였습니다.<br><br>";
		noticeList += "<font color='#ffffff'>2. 종이 질감 이미지 추가</font><br><br>";
		noticeList += "<font color='#ffffff'>3. 인코딩 문제로 글씨 깨져보이는 현상 수정</font><br>";
		noticeList += "  - UTF8, UTF16LE, UTF16BE, US-ASCII, EUC-KR 지원 합니다.<br><br>";
		noticeList += "<font color='#ffffff'>4. 히스토리 항목을 추가</font><br>";
		noticeList += "  - 열었던 문서를 쉽게 찾을 수 있도록 히스토리 항목을 추가 하였습니다<br><br>";
		noticeList += "<font color='#ffffff'>5. 파일검색 기능이 추가</font><br>";
		// The oldest block ends with two breaks instead of three, so the text finishes with less
		// trailing space than the gap between blocks.
		noticeList += "  - 외장 메모리에서 입력된 문자를 포함한 파일을 찾아 줍니다.<br><br>";
		// Html.fromHtml turns the markup into a styled Spanned: <b> becomes bold, font color
		// becomes a foreground color span, and <br> becomes a line break. The single-argument form
		// is deprecated on newer platform levels but still parses this subset of tags.
		tvNotice.setText(Html.fromHtml(noticeList));
		ImageView ivClose = (ImageView)dialog.findViewById(R.id.ivClose);
		// The listener receives both this handler and the dialog, so closing is handled through
		// that object rather than through a reference kept in this class.
		ivClose.setOnClickListener(new DialogDismissListener(this,dialog));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Starting from a copy of the window's current attributes keeps gravity, flags, animations
		// and the other values as the dialog set them. Only width and height are overridden below.
		params.copyFrom(dialog.getWindow().getAttributes());
		// FILL_PARENT is the older name of MATCH_PARENT and has the same value, so the dialog
		// window stretches across its parent in both directions.
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		// The dialog is shown first, and the attributes are applied afterwards, so the fill-parent
		// size is set on the window that is already on screen.
		dialog.show();
		dialog.getWindow().setAttributes(params);
		// The base Handler.handleMessage has an empty body, so this call adds no behavior. It runs
		// last, after the dialog is already showing.
		super.handleMessage(msg);
	}

}
