/*
 * Loads the home-page data bundled as an asset for the device language, so the home page has
 * content before any network data. preload runs the load on a shared executor. When parsing
 * succeeds, the loader stores the HomeData and posts an event so listeners know it is ready. Until
 * then getHomeData returns null.
 */
package app.android.gamestoreru.home;

import android.content.Context;
import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.bean.HomeData;
import app.android.gamestoreru.model.ValueHolder;
import app.android.gamestoreru.util.ExecutorHolder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.indiapp.util2.FileUtils;
import com.mobile.indiapp.util2.Logger;

import java.io.InputStream;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页预置数据加载器
 * 从文件中加载首页预置数据。
 */
public class PresetHomeLoader {

    private static volatile PresetHomeLoader instance;

    private HomeData homeData;

    private PresetHomeLoader() {
    }

    public static PresetHomeLoader getInstance() {
        if (instance == null) {
            synchronized (PresetHomeLoader.class) {
                if (instance == null) {
                    instance = new PresetHomeLoader();
                }
            }
        }
        return instance;
    }


    private void loadPresetData() {
        Context context = App.getAppContext();
        String language = Locale.getDefault().getLanguage();
        String upperLanguage;
        if (!TextUtils.isEmpty(language)) {
            // For example, "ru" becomes "RU", so the file opened is nine_game_home_data_RU.json.
            upperLanguage = language.toUpperCase();
        } else {
            upperLanguage = language;
        }
        String fileName = String.format("nine_game_home_data_%1$s.json", upperLanguage);
        InputStream input = null;
        try {
            // Failing to open the language file is silenced here so the English file below can be
            // tried instead.
            try {
                input = context.getAssets().open(fileName);
            } catch (Exception e) {

            }
            if (input == null) {
                //如果当前语言下没有数据，那么加载默认的英语。
                String fallbackFileName = String.format("nine_game_home_data_%1$s.json", "EN");
                // If the English asset is also missing, this throws, and the outer catch logs it
                // without storing any data.
                input = context.getAssets().open(fallbackFileName);
            }
            if (input != null) {
                Gson gson = new Gson();
                String data = new String(FileUtils.readBytes(input));
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(data);
                JsonObject dataObject = jsonElement.getAsJsonObject().getAsJsonObject("data");
                // Only the "data" object of the asset is mapped; other top-level keys are ignored.
                homeData = gson.fromJson(dataObject, HomeData.class);
                // Listeners should read getHomeData after this event, since it is posted only once
                // the field has been set.
                EventBus.getDefault().post(new ValueHolder(1));
            }
        } catch (OutOfMemoryError oom) {

        } catch (Exception e) {
            Logger.debug("加载首页预置数据失败:" + e.getMessage());
        } finally {
            // Runs on every path, including after an error, so the asset stream is never left
            // open.
            FileUtils.closeQuietly(input);
        }

    }

    /**
     * Returns at once; the asset is read and parsed on the executor thread, not on the caller's
     * thread.
     */
    public void preload() {
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                loadPresetData();
            }
        });
    }

    public HomeData getHomeData() {
        return homeData;
    }
}
