/*
 * Shows a card with the current user's avatar and name and a doll's image and name, and shares a
 * picture of that card. Each share button renders the scrollview into a Bitmap through
 * createViewBitmap. WeChat chat and moments send that bitmap through the app's WeChat API along
 * with a compressed thumbnail. QQ and Qzone instead save it to a cache JPEG and pass the file path
 * to TencentCallActivity.
 */
package com.quavadex.doll3.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.AppFileMgr;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.threelogin.TencentCallActivity;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.AutoScaleImageView;
import com.quavadex.doll3.support.widget.RoundImageView;
import com.quavadex.doll3.ui.video.RxViewHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareDollDiaog extends BaseDialog {
	@BindView(R.id.close)
	ImageView close;
	@BindView(R.id.user_avatar)
	RoundImageView userAvatar;
	@BindView(R.id.user_name)
	TextView userName;
	@BindView(R.id.doll_image)
	ImageView dollImage;
	@BindView(R.id.doll_name)
	TextView dollName;
	@BindView(R.id.tip)
	AutoScaleImageView tip;
	@BindView(R.id.qr_code)
	ImageView qrCode;
	@BindView(R.id.wx)
	LinearLayout wx;
	@BindView(R.id.qq)
	LinearLayout qq;
	@BindView(R.id.qzone)
	LinearLayout qzone;
	@BindView(R.id.weibo)
	LinearLayout weibo;
	@BindView(R.id.moment)
	LinearLayout moment;
	@BindView(R.id.scrollview)
	View scrollview;
	/**
	 * The doll whose theme icon and name are shown; it is fixed at construction.
	 */
	private final Doll doll;

	public ShareDollDiaog(@NonNull Context context, Doll doll) {
		super(context);
		this.doll = doll;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_doll_share);
		ButterKnife.bind(this);
		// This needs a logged-in user, because getCurrentUser() is dereferenced without a null
		// check.
		User user = BaseApplication.getInstance().getCurrentUser();
		ImageLoaderManager.setImageWithAvatar(userAvatar, user.getAvatar());
		ImageLoaderManager.setImageWithDoll(dollImage, doll.getThemeIcon());
		userName.setText(user.getNickname());
		dollName.setText(doll.getThemeName());
		// Handlers render the scrollview at click time, when the dialog is already laid out, so
		// the view has a real width and height.
		RxViewHelper.clicks(close, o -> cancel());
		RxViewHelper.clicks(wx, o -> shareToWx(scrollview));
		RxViewHelper.clicks(qq, o -> shareToQQ(scrollview));
		RxViewHelper.clicks(qzone, o -> shareToQzone(scrollview));
		RxViewHelper.clicks(moment, o -> shareToMoment(scrollview));
	}

	private void shareToMoment(View view) {
		Bitmap bitmap = createViewBitmap(view);
		// Passing false selects WXSceneTimeline in share2Wx, which is the moments feed.
		share2Wx(false, bitmap);
	}

	private void shareToQzone(View view) {
		Bitmap bitmap = createViewBitmap(view);
		// The file is named by the current millisecond time, so repeated shares get distinct
		// files. A null or empty path skips the launch.
		String filePath = AppFileMgr.getInstance().saveBitmap2CacheFile(System.currentTimeMillis() + ".jpg", bitmap);
		if (filePath != null && filePath.length() > 0) {
			Intent intent = new Intent(getContext(), TencentCallActivity.class);
			// The extra keyed by the activity's name selects the action TencentCallActivity
			// performs, and filePath carries the saved image.
			intent.putExtra("TencentCallActivity", "FLAG_SHARE_IMAGE_2_QZONE");
			intent.putExtra("filePath", filePath);
			getContext().startActivity(intent);
		}

	}

	private void shareToQQ(View view) {
		Bitmap bitmap = createViewBitmap(view);
		String filePath = AppFileMgr.getInstance().saveBitmap2CacheFile(System.currentTimeMillis() + ".jpg", bitmap);
		if (filePath != null && filePath.length() > 0) {
			Intent intent = new Intent(getContext(), TencentCallActivity.class);
			intent.putExtra("TencentCallActivity", "FLAG_SHARE_IMAGE_2_QQ");
			intent.putExtra("filePath", filePath);
			getContext().startActivity(intent);
		}
	}

	private void shareToWx(View view) {
		Bitmap bitmap = createViewBitmap(view);
		share2Wx(true, bitmap);
	}

	public static Bitmap createViewBitmap(View v) {
		// A ScrollView's own height covers only its visible window, so the children's heights are
		// summed to capture the full scrolled content.
		if (v instanceof ScrollView) {
			ScrollView sv = (ScrollView) v;

			int h = 0;
			for (int i = 0; i < sv.getChildCount(); i++) {
				h += sv.getChildAt(i).getHeight();
			}
			// RGB_565 uses 2 bytes per pixel and drops alpha. For example, a view 1080 wide with a
			// 2400-px child has rowBytes 2160, and 2160 × 2400 / 1024 is logged as size 5062 (KB).
			Bitmap bitmap = Bitmap.createBitmap(sv.getWidth(), h, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			sv.draw(canvas);
			LogUtil.print("size is " + (bitmap.getRowBytes() * bitmap.getHeight() / 1024));
			return bitmap;
		} else {
			// Other views are captured at their laid-out size in ARGB_8888. A zero width or height
			// makes createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			v.draw(canvas);
			return bitmap;
		}
	}

	private void share2Wx(boolean zone, Bitmap bitmap) {
		BaseApplication application = BaseApplication.getInstance();

		// The full bitmap goes into the image object, while thumbData receives a small compressed
		// copy made from the same bitmap.
		WXImageObject imageObject = new WXImageObject(bitmap);

		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imageObject;

		mediaMessage.thumbData = getBitmapBytes(bitmap);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is "img" followed by the current milliseconds.
		req.transaction = buildTransaction("img");
		req.message = mediaMessage;
		// A zone value of true sends the image to a chat (WXSceneSession) and false sends it to
		// the timeline. The boolean returned by sendReq is only logged.
		req.scene = zone ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		boolean result = application.getWeChatApi().sendReq(req);
		LogUtil.print("sendReq=" + result);
	}

	/**
	 * Opens an HTTP connection and decodes the stream synchronously, so it must not run on the
	 * main thread. Any exception is printed and null is returned.
	 */
	public static Bitmap loadBitmap(String url) {
		Bitmap bm = null;
		try {
			URL aURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	public static byte[] getBitmapBytes(Bitmap image) {
		// Scales the image to 80 × 60 dp converted to pixels, ignoring the source aspect ratio,
		// then compresses it to roughly 30 KB. Both the source and the thumbnail are recycled
		// afterwards, so the caller must not draw the passed bitmap again.
		Bitmap thumb = Bitmap.createScaledBitmap(image, DensityUtil.dp2px(BaseApplication.getInstance(), 80), DensityUtil.dp2px(BaseApplication.getInstance(), 60), true);
		byte[] bytes = compressBitmap(thumb, 30);
		image.recycle();
		thumb.recycle();

		return bytes;

	}

	/**
	 * 把图片变成byte[]
	 */
	public static byte[] compressBitmap(Bitmap bitmap, int maxKB) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Compression starts with lossless PNG, and switches to JPEG only if the PNG exceeds
		// maxKB. Each JPEG pass lowers quality by 10, starting from 100.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

		int options = 100;
		// The KB size uses integer division, so any output under (maxKB + 1) × 1024 bytes passes.
		// With maxKB 30, 31700 bytes gives 30 and stops, while 31800 bytes gives 31 and compresses
		// again.
		while (output.toByteArray().length / 1024 > maxKB) {
			output.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
			options -= 10;
		}
		byte[] result = output.toByteArray();
		return result;
	}

	public static String buildTransaction(final String type) {
		// A null type yields the millisecond timestamp on its own.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public boolean ifNeedBottom() {
		return true;
	}

	@Override
	public boolean ifNeedFullScreen() {
		return true;
	}
}
