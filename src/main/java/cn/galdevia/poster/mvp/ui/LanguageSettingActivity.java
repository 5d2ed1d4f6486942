/*
 * Lists the languages from an asset file and marks the current choice. A tap on a different
 * language saves its id to preferences, applies the matching locale, then restarts the app at
 * `MainActivity`. The adapter positions index directly into `languages`, so the list and the
 * adapter must hold the same order.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.LanguageBean;
import cn.galdevia.poster.databinding.ActivityLanguageSettingBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.FileUtils;
import app.util.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.event.LanguageChangedEvent;

import app.core.RxBus;

import cn.galdevia.poster.language.LocaleUtils;

import app.adapter.LanguageAdapter;

public class LanguageSettingActivity extends CommonMvpActivity {
    public ActivityLanguageSettingBinding binding;

    public List<LanguageBean> languages = new ArrayList<>();
    public LanguageAdapter languageAdapter;
    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityLanguageSettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {

        binding.topLayout.title.setText(App.context.getString(R.string.text_language));
        // The parsed list order becomes the adapter order, which lets a tapped view's position
        // select its `LanguageBean`.
        String jsonStr = FileUtils.readAssetText(this, "language.json");
        Type listType = new TypeToken<List<LanguageBean>>(){}.getType();
        Gson gson = new Gson();
        languages = gson.fromJson(jsonStr, listType);
        languageAdapter = new LanguageAdapter(this, languages);
        binding.rvView.setLayoutManager(new LinearLayoutManager(this));
        binding.rvView.setNestedScrollingEnabled(false);
        binding.rvView.setAdapter(languageAdapter);

        //其他中存储的语言
        String other_language = (String) PreferenceStore.getValueFrom(this, "album_other", "current_language", "");
        String selectedLan = TextUtils.isEmpty(other_language) ? getCurrentLanguage() : other_language;
        languageAdapter.setSelectedLanguage(selectedLan);
        languageAdapter.setItemClickListener(new LanguageAdapter.OnLanguageItemListener() {
            @Override
            public void onItemClick(View view) {
                // The position is -1 for a view that is not bound to the adapter, and the range
                // check skips it.
                int index = binding.rvView.getChildAdapterPosition(view);
                if(index >= 0 && index < languages.size()){
                    //语言没有变化
                    if(languages.get(index).getId().equals(getCurrentLanguage())) {
                        return;
                    }
                    // The id is saved before the restart so the new process can read it.
                    PreferenceStore.putValueTo(App.context, "album_other", "current_language", languages.get(index).getId());
                    changeLanguage(languages.get(index).getId());
                }
            }
        });
        binding.topLayout.back.setOnClickListener(clickListener);
    }
    public View.OnClickListener clickListener = v -> onBackClick(v);

    private void onBackClick(View v){
        if(v.getId() == R.id.back){
            onBackPressed();
        }
    }

    /**
     * A `LanguageChangedEvent` is posted before switching. Known ids map to a `Locale`, and
     * "zh_simple" and "zh" both map to Chinese. Any other id, such as one meaning "follow system",
     * falls through to the system locale.
     */
    public final void changeLanguage(String id){
        RxBus.getInstance().post(new LanguageChangedEvent());
        if (id.equals("zh_simple") || id.equals("zh")) {
            LocaleUtils.changeLocale(this, Locale.CHINA);
        }else if (id.equals("en")) {
            LocaleUtils.changeLocale(this, Locale.ENGLISH);
        }else if(id.equals("ja")){
            LocaleUtils.changeLocale(this, Locale.JAPAN);
        }else if(id.equals("ko")){
            LocaleUtils.changeLocale(this, Locale.KOREA);
        }else if(id.equals("tr")){
            LocaleUtils.changeLocale(this, new Locale("tr", "TR"));
        }else if(id.equals("ru")){
            LocaleUtils.changeLocale(this, new Locale("ru", "RU"));
        }else if(id.equals("de")){
            LocaleUtils.changeLocale(this, Locale.GERMAN);
        }else if(id.equals("pt")){
            LocaleUtils.changeLocale(this, new Locale("pt", "PT"));
        }else if(id.equals("in")){
            LocaleUtils.changeLocale(this, new Locale("in", "IN"));
        }else if(id.equals("it")){
            LocaleUtils.changeLocale(this, Locale.ITALIAN);
        }else if(id.equals("vi")){ //越南语
            LocaleUtils.changeLocale(this, new Locale("vi", "VI"));
        }else if(id.equals("es")){//西班牙
            LocaleUtils.changeLocale(this, new Locale("es", "ES"));
        }else if(id.equals("th")){//泰国
            LocaleUtils.changeLocale(this, new Locale("th", "TH"));
        }else if(id.equals("fr")){//法国
            LocaleUtils.changeLocale(this, Locale.FRENCH);
        }else{//跟随系统
            LocaleUtils.followSystemLocale(this);
        }
        //更新后重启并回到主页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Intent intent = new Intent(LanguageSettingActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 500);
    }
}
