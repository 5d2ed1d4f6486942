/*
 * Lets the user brush a mosaic onto a photo and returns the edited image as a PNG path. init takes
 * the path and resolves it through UriUtils when it is not a plain image file. It then loads the
 * photo into the IMGView canvas and, after a short delay, uses a blurred copy as the mosaic
 * source. Materials requested with ErasePresenter.loadMosaics come back through showMosaics into
 * mosaicList, always behind a built-in blur entry at index 0. Picking an entry swaps the mosaic
 * source, either the blur or a tile fetched through ImageLoader and repeated to the photo size,
 * with VIP and free checks before a fetch. Confirming saves the canvas and ends with setResult.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ErasureView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.ErasePresenter;

import com.google.gson.Gson;

import app.adapter.MosaicAdapter;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FastBlurUtility;
import app.util.FileUtil2;
import app.util.LogHelper;
import app.util.PrefsUtil;
import app.util.UriUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.minetsh.imaging.view.IMGView;

import me.minetsh.imaging.core.IMGMode;

import cn.galdevia.poster.loader.ImageLoader;

/**
 * 照片编辑页面 马赛克
 */
public class MosaicActivity extends CommonMvpActivity<ErasePresenter> implements ErasureView {

    //底部item列表
    public List<MosaicBean> mosaicList = new ArrayList<>();
    /**
     * Editing canvas that holds the photo and its mosaic source; its path listener reports whether
     * back and forward steps exist, and that sets the visibility of the pre and next buttons.
     */
    public IMGView mosaicView;

    public ImageView prevButton;
    public ImageView nextButton;
    public RecyclerView recyclerView;
    public ToggleButton mosaicToggle;

    //图片地址
    public String path;

    //适配器
    public MosaicAdapter adapter;

    //位图
    public Bitmap bitmap;
    /**
     * Size of the loaded photo, set once in init; every fetched tile is repeated to exactly this
     * size, so the mosaic source matches the image.
     */
    public int imageWidth, imageHeight;

    public int mosaicStrength = 10;

    /**
     * Read from the "ket_screen_landscape" preference in init; when true, the material list runs
     * vertically and the black status bar is skipped.
     */
    public boolean landscape = false;

    @Override
    public boolean useImmersionBar() {
        PrefsUtil.getBoolean( App.instance, "ket_screen_landscape", false );
        return false;
    }

    public View.OnClickListener clickListener = view -> onViewClick( view );

    @Override
    public ErasePresenter createPresenter() {
        return new ErasePresenter();
    }

    @Override
    public View getLayoutView() {
        // Same preference as init reads; when true, the orientation is locked to landscape and the
        // landscape layout is inflated, otherwise the portrait layout.
        boolean isLandscape = PrefsUtil.getBoolean( App.instance, "ket_screen_landscape", false );
        if (isLandscape)
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        if (isLandscape) {
            return getLayoutInflater().inflate( R.layout.activity_mosaic_landscape, null );
        }
        return getLayoutInflater().inflate( R.layout.activity_mosaic, null );
    }


    @Override
    public void init(Bundle savedInstanceState) {
        fullScreenNotch();
        landscape = PrefsUtil.getBoolean( App.instance, "ket_screen_landscape", false );
        if (!landscape)
            setStatusBarBgNoFitsSystemWindows( R.color.black );
        mosaicView = findViewById(R.id.image_canvas);
        prevButton = findViewById( R.id.pre);
        nextButton = findViewById( R.id.next);
        recyclerView = findViewById( R.id.rv_view );
        mosaicToggle = findViewById( R.id.cb_mosaic);

        // init gets the launch extras; without a "path" in them the activity closes at once.
        if (savedInstanceState != null) {
            // path is read only from the saved-state bundle here; when that bundle is null or
            // holds no non-empty path, the next check finishes the activity and init stops.
            path = savedInstanceState.getString( "path" );
        }
        if (TextUtils.isEmpty( path )) {
            finish();
            return;
        }
        if (TextUtils.isEmpty( path )) {
            return;
        }
        //路径处理
        if (!path.endsWith( ".jpg" ) && !path.endsWith( "jpeg" ) && !path.endsWith( "png" )
                && !path.startsWith( getFilesDir().getAbsolutePath() ) && !path.startsWith( "/data/user/0/cn.galdevia.poster" )) {
            // Reached only when the path has no .jpg, jpeg or png ending and lies outside the
            // app's own directories; it is then parsed as a Uri and replaced by the resolved path,
            // but kept as it is if that comes back empty.
            String real = UriUtils.getPath(this, Uri.parse(path));
            if (!TextUtils.isEmpty( real )) {
                path = real;
            }
        }
        //加载图片
        bitmap  =BitmapUtil.loadBitmap( this,path,2000,2000 );
        // A null or zero-sized bitmap shows a try-again toast and closes the page, so all code
        // below can rely on a bitmap with positive width and height.
        if (bitmap == null||bitmap.getWidth() == 0 ||bitmap.getHeight() == 0){
            ToastUtil.show( App.instance.getString( R.string.text_try_again ) );
            finish();
            return;
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        mosaicView.setImageBitmap( bitmap );
        // The brush width is 15 dp converted to pixels, so its on-screen size does not depend on
        // screen density.
        mosaicView.setMosaicPaintSize(DensityUtil.dp2px(15.0F));
        // After 800 ms on the main thread the canvas switches to mosaic mode with a blurred copy
        // of the photo as its source, matching list entry 0; any exception is swallowed, which
        // leaves the canvas in its earlier mode.
        mosaicToggle.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mosaicView.setMode( IMGMode.MOSAIC );
                    Bitmap mosaic = FastBlurUtility.blurBitmapDefault( bitmap );
                    mosaicView.setMosaicBitmap( mosaic );
                }catch (Exception e){}

            }
        },800);
        //适配器设置
        adapter = new MosaicAdapter( this, mosaicList);
        // Landscape uses a vertical material list, portrait a horizontal one.
        if (landscape) {
            recyclerView.setLayoutManager( new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false ) );
        } else
            recyclerView.setLayoutManager( new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false ) );
        recyclerView.setAdapter( adapter );

        //设置监听
        adapter.setListener( new MosaicAdapter.OnMosaicItemListener() {
            @Override
            public void onItemClick(View v) {
                // The adapter hands back the clicked view, so its adapter position is looked up; a
                // detached view gives a negative position, and that or a stale position is
                // ignored.
                int pos = recyclerView.getChildAdapterPosition( v );
                if (pos < 0 ||pos >= mosaicList.size())
                    return;
                String mosaicPath = mosaicList.get( pos ).getPath();
                // The selection highlight moves before any VIP check, so it changes even when
                // VipActivity is opened instead.
                adapter.setSelectedPath( mosaicPath );

                // Entry 0 is the built-in blur entry that init and showMosaics insert; it needs no
                // fetch or VIP check and rebuilds the blur from the photo.
                if (pos == 0) {
                    Bitmap mosaic = FastBlurUtility.blurBitmapDefault( bitmap );
                    mosaicView.setMosaicBitmap( mosaic );
                } else {
                    // VIP counts only when isVip is set and vip_expire, in seconds, is later than
                    // now. For example, an expiry of 1000 against a clock of 999999 ms (999 s)
                    // passes, but against 1000000 ms it fails. The user JSON falls back to "{}"
                    // when nothing is stored.
                    User user = new Gson().fromJson(PrefsUtil.getString( MosaicActivity.this, "user_info", "{}"), User.class );
                    if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                        showLoadDialog();
                        // The tile is fetched on the io scheduler and handled on the main thread.
                        // A failure, or a null tile (RxJava 2 turns a null item into an error),
                        // ends in onVipTileLoaded with null, which still closes the load dialog.
                        addSubscribe( Observable.create( (ObservableOnSubscribe<Bitmap>) e -> {
                            Bitmap tile = ImageLoader.getInstance().getBitmapFromInternet( mosaicPath );
                            e.onNext( tile );
                            e.onComplete();
                        } ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( bitmap -> onVipTileLoaded( bitmap ), throwable -> onVipTileLoaded( null ) ) );
                    } else {

                        // Non-VIP users are sent to VipActivity for entries whose free flag is 0;
                        // any other value lets the tile load, without the load dialog that the VIP
                        // path shows.
                        if (mosaicList.get( pos ).getFree() == 0) {
                            startBaseActivity( VipActivity.class, null );
                            return;
                        }
                        addSubscribe( Observable.create( (ObservableOnSubscribe<Bitmap>) e -> {
                            Bitmap tile = ImageLoader.getInstance().getBitmapFromInternet( mosaicPath );
                            e.onNext( tile );
                            e.onComplete();
                        } ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( bitmap -> onFreeTileLoaded( bitmap ), throwable -> onFreeTileLoaded( null ) ) );
                    }
                }
            }

            // Main-thread callback for the VIP fetch: a tile is repeated to the photo size before
            // it becomes the mosaic source, and the dialog is dismissed whether or not a tile
            // arrived.
            public final void onVipTileLoaded(Bitmap bitmap) throws Exception {

                if (bitmap != null) {
                    mosaicView.setMosaicBitmap( tileBitmap( bitmap, imageWidth, imageHeight ) );
                }
                dismissDialog();
            }

            // Same handling as the VIP callback, used for the fetch of a free entry.
            public final void onFreeTileLoaded(Bitmap bitmap) throws Exception {
                if (bitmap != null) {
                    mosaicView.setMosaicBitmap( tileBitmap( bitmap, imageWidth, imageHeight ) );

                }
                dismissDialog();
            }
        } );


        //切换马赛克强度
        mosaicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mosaicStrength = 0;
                } else {
                    mosaicStrength = 10;
                }
            }
        } );

        //返回和前进按钮显示与隐藏
        mosaicView.setonPathListener( (isBack, isforward) -> {
            // Runs whenever the canvas reports its step state: pre is shown only while a back step
            // exists and next only while a forward step exists; exceptions here are ignored.
            try {
                if(isBack){
                    prevButton.setVisibility( View.VISIBLE );
                }else {
                    prevButton.setVisibility( View.GONE );
                }
                if(isforward){
                    nextButton.setVisibility( View.VISIBLE );
                }else {
                    nextButton.setVisibility( View.GONE );
                }
            }catch (Exception e){
            }
        } );

        // A CompoundButton keeps a single checked-change listener, so this one replaces the
        // listener set above; from here on the toggle only switches the brush between round
        // (unchecked) and not round (checked).
        mosaicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mosaicView.setPaintRound( false );
                }else {
                    mosaicView.setPaintRound(true);
                }

            }
        } );

        // Seeds the list with the blur entry so it shows one item before the presenter answers;
        // showMosaics clears the list and inserts the entry again at index 0, so it is not
        // duplicated.
        MosaicBean mosaicBean = new MosaicBean();
        mosaicBean.setPath( "ic_waterwave_vague" );
        this.mosaicList.add( mosaicBean );
        adapter.notifyDataSetChanged();
        //加载马赛克
        presenter.loadMosaics();

        // All five ids go through onViewClick, where tv_sure and iv_finish behave the same.
        findViewById( R.id.back).setOnClickListener( clickListener );
        findViewById( R.id.pre).setOnClickListener( clickListener );
        findViewById( R.id.next).setOnClickListener( clickListener );
        findViewById( R.id.tv_sure).setOnClickListener( clickListener );
        findViewById( R.id.iv_finish).setOnClickListener( clickListener );
    }

    /**
     * Builds a w by h ARGB_8888 bitmap covered by copies of the tile, starting at the top-left
     * corner. Each axis gets dimension / tile size + 1 copies so the remainder is filled. For
     * example, w 1000 with a 300-pixel tile gives 4 columns at x 0, 300, 600 and 900, and the last
     * is clipped at 1000. When the size divides evenly, the extra row or column lies wholly
     * outside the bitmap.
     */
    private Bitmap tileBitmap(Bitmap additionBitmap,  int w, int h) {

        Bitmap resultBitmap = BitmapUtil.createBitmap( w, h, Bitmap.Config.ARGB_8888);
        // The tile's density is set to the device dpi before drawing, because Canvas.drawBitmap
        // scales a bitmap whose density differs from the canvas's.
        additionBitmap.setDensity( DensityUtil.getDensityDpi() );
        Canvas canvas = new Canvas(resultBitmap);
        for(int y = 0 ; y < (h / additionBitmap.getHeight()+1) ; y++)
        {
            for(int x = 0 ; x < (w / additionBitmap.getWidth()+1) ; x++)
            {
                canvas.drawBitmap(additionBitmap, additionBitmap.getWidth() * x, additionBitmap.getHeight() * y, null);
            }
        }
        return resultBitmap;
    }


    @Override
    public boolean isBaseOnWidth() {
        boolean isLandscape = PrefsUtil.getBoolean( App.instance, "ket_screen_landscape",false );
        LogHelper.logTagged( "aaaaaa","isBaseOnWidth landscape:"+isLandscape );
        // Landscape always returns false; otherwise the base class decides.
        if (isLandscape)
            return false;
        return super.isBaseOnWidth();
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.pre) {
            mosaicView.J();
        } else if (id == R.id.next) {
            mosaicView.n();
        } else if (id == R.id.tv_sure || id == R.id.iv_finish) {
            // Flattens the canvas and writes it as a PNG named by the current millisecond time
            // under FileUtil2's image directory. That path is then handed back under the "path"
            // extra with RESULT_OK before the page closes.
            Intent intent = new Intent();
            Bitmap masicBitmap = mosaicView.saveBitmap();
            String imgPath = FileUtil2.getImageDir() + System.currentTimeMillis() + ".png";
            BitmapUtil.saveBitmapToPath( masicBitmap, imgPath );
            intent.putExtra( "path", imgPath );
            setResult( RESULT_OK, intent );
            finish();
        }
    }

    /**
     * Required by ErasureView; this page ignores erasure results.
     */
    @Override
    public void onErasureResult(ErasureRetBean erasureResultBean) {

    }

    @Override
    public void showMosaics(List<MosaicBean> material) {
        // Rebuilds the list from the presenter's materials; a null list leaves only the blur
        // entry, which always goes to index 0 so that position 0 in the click listener keeps
        // meaning blur.
        mosaicList.clear();
        if (material != null)
            mosaicList.addAll( material );
        MosaicBean mosaicBean = new MosaicBean();
        mosaicBean.setPath( "ic_waterwave_vague" );
        mosaicList.add( 0, mosaicBean );
        adapter.notifyDataSetChanged();
        try {
            // After 200 ms the first laid-out child is clicked through the adapter's listener;
            // when the list is at its start, this marks the blur entry selected and reapplies the
            // blur.
            recyclerView.postDelayed( new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null)
                        adapter.listener.onItemClick( recyclerView.getChildAt( 0 ) );
                }
            }, 200 );
        }catch (Exception e){

        }
    }
}
