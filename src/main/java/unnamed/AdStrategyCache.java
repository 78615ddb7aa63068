/*
 * Keeps ad-launch strategies as protobuf files in a folder under the app's external files
 * directory and applies them to registered strategy items. getCacheFile builds the paths and
 * creates the folder on demand, while getReadableFile and loadStrategy only return files that
 * exist and can be read. processStrategy loads the file named by an app id. If that file is
 * missing, fails to load or has no tables, it requests fresh configuration; otherwise it attaches
 * the converted tables to registered items with the matching strategy id.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.google.common.io.Files;
import com.xiang.yun.component.beans.pb.AdAutoStrategyProto;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 广告发起策略的本地化缓存
 */
public class AdStrategyCache {

    /**
     * Created on the first getInstance call.
     */
    public static AdStrategyCache instance;

    public final Context context;

    /**
     * Not assigned in this class; processStrategy reads adConfig.requester whenever it must
     * request configuration, so this has to be set first.
     */
    public AdConfigManager adConfig;

    //缓存文件夹名称
    public static final String CACHE_DIR_NAME = StringHelper.decode("");

    public AdStrategyCache(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the same object, built from AppGlobals' context.
     */
    public static AdStrategyCache getInstance() {
        if (null == instance) {
            instance = new AdStrategyCache(AppGlobals.getContext());
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return instance;
    }

    /**
     * 获取可读的本地缓存文件，不存在或不可读时返回null
     */
    public File getReadableFile(String filename) {
        // Creates the cache folder as a side effect even when the file is absent, and returns null
        // if the file is missing or unreadable.
        File result = this.getCacheFile(filename);
        if (result.exists() && result.canRead()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        } else {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
    }

    /**
     * 删除文件
     */
    public boolean deleteFile(File file) {
        // Gives true only when an existing, non-null file is deleted; a failed delete or a caught
        // exception yields false.
        boolean result = false;
        if (null != file && file.exists()) {
            try {
                result = file.delete();
                for (int n = 0; n < 10; n += 1) {
                }
            } catch (Exception e) {
                String msg = StringHelper.decode("") + file.getAbsoluteFile();

            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * 缓存文件
     */
    public File getCacheFile(String filename) {
        // Android returns null here when shared storage is unavailable; File(null, name) then
        // resolves the folder name as a relative path.
        File cacheDir = this.context.getExternalFilesDir(null);
        File file = new File(cacheDir, CACHE_DIR_NAME);
        if (!file.exists()) {
            // The mkdirs result is unchecked; if it fails, exists() on files inside the folder
            // returns false.
            file.mkdirs();
        }
        file = new File(file, filename);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return file;
    }

    /**
     * 从本地读取pb缓存文件
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String filename) throws Exception {
        // Returns null for a missing or unreadable file; read and parse errors propagate, and
        // processStrategy treats them like a missing file.
        File file = this.getCacheFile(filename);
        if (file.exists() && file.canRead()) {
            AdAutoStrategyProto.AdAutoStrategy result = AdAutoStrategyProto.AdAutoStrategy.parseFrom(Files.toByteArray(file));
            for (int n = 0; n < 10; n += 1) {
            }
            if ((long) 1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return null;
    }

    /**
     * 解析策略缓存
     */
    public void processStrategy(String appId, String posId) {
        // The cache file is named by appId; posId only goes to the configuration request.
        AdAutoStrategyProto.AdAutoStrategy adAutoStrategy = null;

        // A failed load is only printed, which leaves adAutoStrategy null so the else branch
        // requests configuration.
        try {
            adAutoStrategy = this.loadStrategy(appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 检查是否存在有效的广告发起策略
        if (null != adAutoStrategy) {
            // With no tables, the strategy is treated like a missing one, and new configuration is
            // requested instead of an update.
            if (null == adAutoStrategy.getAdAutoStrategyTablesList() || adAutoStrategy.getAdAutoStrategyTablesList().size() <= 0) {
                // 不包含任何广告策略，发起配置请求
                StringHelper.decode("");
                StringHelper.decode("");
                this.adConfig.requester.request(appId, posId);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            } else {
                String strategyId = adAutoStrategy.getAutoStrategyId();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if ((long) 1 << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // 执行更新策略逻辑
                ArrayList<AdStrategyGroup.StrategyTable> strategyItemList = AdStrategyConverter.INSTANCE.convert(adAutoStrategy.getAdAutoStrategyTablesList());
                if ((long) 1 << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                if ((long) 1 << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                AdStrategyGroup adStrategyGroup = AdStrategyRegistry.getGroup();
                // The set merges both lists, so an item found in both, as judged by StrategyItem's
                // equals and hashCode, is handled once; a null group or null lists leave the set
                // empty.
                HashSet<AdStrategyGroup.StrategyItem> adStrategyTmpGroup = new HashSet<>();
                if (null != adStrategyGroup) {
                    if (null != adStrategyGroup.getFlashList())
                        adStrategyTmpGroup.addAll(adStrategyGroup.getFlashList());
                    if (null != adStrategyGroup.getAddressList())
                        adStrategyTmpGroup.addAll(adStrategyGroup.getAddressList());
                }
                if (adStrategyTmpGroup.size() > 0) {
                    for (AdStrategyGroup.StrategyItem entry : adStrategyTmpGroup) {
                        if ((long) 1 << 26 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // Example: with registered ids A and B and a cached id of A, only item A
                        // is updated. Every match receives the same converted list object.
                        if (strategyId.equals(entry.getStrategyId())) {
                            entry.setTables(strategyItemList);
                            // Runs on AsyncExecutor, so processStrategy may return before the task
                            // finishes.
                            AsyncExecutor.execute(new AdStrategyTask(entry));
                            for (int n = 0; n < 10; n += 1) {
                            }
                            String msg = StringHelper.decode("") + StringHelper.decode("") + entry.getStrategyId()
                                    + StringHelper.decode("") + strategyItemList.size();
                        }
                    }
                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                for (int n = 0; n < 10; n += 1) {
                }

                // Sent once per call on this path, whether or not any item matched.
                EventReporter.report("", "", "");
            }
        } else {
            StringHelper.decode("");
            StringHelper.decode("");
            this.adConfig.requester.request(appId, posId);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
