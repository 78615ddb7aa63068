/*
 * Collects the results of one garbage scan from several background sources and combines them into
 * resultList. startScan resets the shared lists and done flags, starts a dedicated handler thread
 * and hands the work to ScanRunnable. ScanRunnable's tasks report by sending integer codes to
 * resultHandler, and every code is handled one at a time on that handler thread. The handler sets
 * the matching flag; for the four path-record chunks it also gathers their items and calls
 * mergeResults once all four have arrived. finishIfComplete does nothing until all six source
 * flags are set, then folds the android/data and app-cache results into mergedGarbageList, builds
 * resultList, notifies the listener and stops the handler thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android_x.base_clean.newclean.bean.GarbageType;
import com.android_x.base_clean.newclean.bean.OneLevelGarbageInfo;
import com.android_x.base_clean.newclean.bean.SecondLevelGarbageInfo;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GarbageScanner {


    /**
     * Shared with ScanRunnable, which calls its scan methods; its progressListener is the same
     * listener passed to this scanner.
     */
    public ScanHelper scanHelper;
    public Context context;
    /**
     * Handler on the thread created in startScan; every task reports here, so the flag and list
     * updates in handleMessage happen on that one thread.
     */
    public Handler resultHandler;
    /**
     * Final ordered output: merged app and cache entries, then APK, memory and system entries.
     * startScan replaces it with a new list.
     */
    public List<OneLevelGarbageInfo> resultList = new ArrayList<>();
    /**
     * One of six source flags that finishIfComplete requires; dbDone is set by code 8 or 10, or by
     * mergeResults after the four chunks.
     */
    public boolean dbDone;
    public boolean apkDone;
    public boolean memoryDone;
    public boolean systemDone;

    // 四个分片的完成标志
    public boolean chunkOneDone = false;
    public boolean chunkTwoDone = false;
    public boolean chunkThreeDone = false;
    public boolean chunkFourDone = false;

    /**
     * The ScanRunnable tasks only rescan a source when its list is null or empty, so a list left
     * filled here is reused as is.
     */
    public List<OneLevelGarbageInfo> memoryGarbageList;
    public List<OneLevelGarbageInfo> apkGarbageList;
    public List<OneLevelGarbageInfo> systemGarbageList;
    /**
     * Path records loaded from the database and filtered by ScanRunnable; the four chunk tasks
     * each read a range of it.
     */
    public List<PathRecord> packageList;
    /**
     * Package records ordered by package name; mergeResults only groups chunk items when this list
     * is non-empty.
     */
    public List<PackageRecord> packageRecordList;
    public ScanHelper.ProgressListener progressListener;
    public boolean appCacheDone;
    public boolean androidDataDone;
    public List<OneLevelGarbageInfo> androidDataList;
    /**
     * Entries built by mergeResults; when this list is non-empty at scan time, the database step
     * sends code 10 and skips loading records.
     */
    public List<OneLevelGarbageInfo> mergedGarbageList;
    public List<SecondLevelGarbageInfo> appCacheList;

    /**
     * Collects the items carried by chunk messages 4 to 7 until mergeResults drains it.
     */
    public List<SecondLevelGarbageInfo> pendingSecondLevelList = new ArrayList<>();

    /**
     * The scan helper is built from the application context held by AppHolder, not from the
     * context argument.
     */
    public GarbageScanner(Context context, ScanHelper.ProgressListener progressListener) {
        this.progressListener = progressListener;
        scanHelper = new ScanHelper(AppHolder.Holder.application.context);
        scanHelper.progressListener = progressListener;
        this.context = context;
    }

    /**
     * Does nothing unless AppState.isReady returns true. resultList and pendingSecondLevelList get
     * new lists, so references taken during a previous scan keep their old contents.
     */
    public void startScan(final int mode) {
        if (!AppState.isReady()) return;
        dbDone = false;
        apkDone = false;
        memoryDone = false;
        systemDone = false;
        appCacheDone = false;
        chunkOneDone = false;
        chunkTwoDone = false;
        chunkFourDone = false;
        chunkThreeDone = false;
        androidDataDone = false;
        resultList = new ArrayList<>();
        pendingSecondLevelList = new ArrayList<>();

        // Clearing these lists, rather than keeping earlier results, is what makes each task in
        // ScanRunnable scan again, since each task skips its work when its list already has
        // entries.
        if(androidDataList != null) {
            androidDataList.clear();
        } else {
            androidDataList = new ArrayList<>();
        }

        if (memoryGarbageList!= null){
            memoryGarbageList.clear();
        }else {
            memoryGarbageList = new ArrayList<>();
        }

        if(apkGarbageList != null) {
            apkGarbageList.clear();
        } else {
            apkGarbageList = new ArrayList<>();
        }

        if(systemGarbageList != null) {
            systemGarbageList.clear();
        } else {
            systemGarbageList = new ArrayList<>();
        }

        appCacheList = new ArrayList<>();

        // An emptied mergedGarbageList also keeps the database step from taking its shortcut of
        // sending code 10 at once.
        if(mergedGarbageList != null) {
            mergedGarbageList.clear();
        } else {
            mergedGarbageList = new ArrayList<>();
        }
        // A new handler thread is created for each scan; finishIfComplete quits its looper once
        // every source has reported.
        TrackedHandlerThread handlerThread = new TrackedHandlerThread("handler_thread", "\u200bcom.zxly.assist.utils.CleanUtils2");
        handlerThread.setName(ThreadNames.makeName(handlerThread.getName(), "\u200bcom.zxly.assist.utils.CleanUtils2"));
        handlerThread.start();
        // The handler must exist before ScanRunnable starts, because every task sends its
        // completion code through it.
        resultHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Codes 0 to 3 and 9 mark the APK, memory, system, app-cache and android/data
                    // tasks done; each one only sets its flag and checks for completion.
                    case 0:
                        apkDone = true;
                        finishIfComplete();
                        break;
                    case 1:
                        memoryDone = true;
                        finishIfComplete();
                        break;
                    case 2:
                        systemDone = true;
                        finishIfComplete();
                        break;
                    case 3:
                        appCacheDone = true;
                        finishIfComplete();
                        break;
                    // 分片结果存入待合并集合
                    case 4: // 第1个分片完成
                        // msg.obj carries the chunk's item list; a null or empty result only sets
                        // the flag.
                        List<SecondLevelGarbageInfo> result1 = (List<SecondLevelGarbageInfo>) msg.obj;
                        if (result1 != null && result1.size() > 0) pendingSecondLevelList.addAll(result1);
                        chunkOneDone = true;
                        mergeResults(GarbageScanner.this);
                        break;
                    case 5: // 第2个分片完成
                        List<SecondLevelGarbageInfo> result2 = (List<SecondLevelGarbageInfo>) msg.obj;
                        if (result2 != null && result2.size() > 0) pendingSecondLevelList.addAll(result2);
                        chunkTwoDone = true;
                        mergeResults(GarbageScanner.this);
                        break;
                    case 6: // 第3个分片完成
                        List<SecondLevelGarbageInfo> result3 = (List<SecondLevelGarbageInfo>) msg.obj;
                        if (result3 != null && result3.size() > 0) pendingSecondLevelList.addAll(result3);
                        chunkThreeDone = true;
                        mergeResults(GarbageScanner.this);
                        break;
                    case 7: // 第4个分片完成
                        List<SecondLevelGarbageInfo> result4 = (List<SecondLevelGarbageInfo>) msg.obj;
                        if (result4 != null && result4.size() > 0) pendingSecondLevelList.addAll(result4);
                        chunkFourDone = true;
                        mergeResults(GarbageScanner.this);
                        break;
                    case 8: // 数据库扫描结束（无结果）
                        dbDone = true;
                        finishIfComplete();
                        break;
                    case 9:
                        androidDataDone = true;
                        finishIfComplete();
                        break;
                    // Code 10 has the same effect as 8; ScanRunnable sends it when
                    // mergedGarbageList is already filled or no package records exist.
                    case 10:
                        dbDone = true;
                        finishIfComplete();
                        break;
                }
            }
        };

        // The runnable itself runs on TaskExecutor, so startScan returns before any scanning
        // happens.
        TaskExecutor.execute(new ScanRunnable(this, mode));

    }

    /**
     * The body runs only when all four chunk flags are set, so the first three chunk messages only
     * store their items. The flags are reset first, so a later set of four chunk messages would
     * merge again.
     */
    public static void mergeResults(GarbageScanner scanner) {
        if(scanner.chunkOneDone && scanner.chunkTwoDone && scanner.chunkThreeDone && scanner.chunkFourDone) {
            scanner.chunkOneDone = false;
            scanner.chunkTwoDone = false;
            scanner.chunkThreeDone = false;
            scanner.chunkFourDone = false;

            if(scanner.mergedGarbageList == null) {
                scanner.mergedGarbageList = new ArrayList<>();
            }

            List<OneLevelGarbageInfo> appGarbageList = new ArrayList<>();
            // 存储分组后的其他垃圾条目
            List<OneLevelGarbageInfo> otherGarbageList = new ArrayList<>();

            // 1. 处理包名记录与路径记录的匹配
            if (scanner.packageRecordList != null && scanner.pendingSecondLevelList != null &&
                    scanner.pendingSecondLevelList.size() != 0 && scanner.packageRecordList.size() != 0) {

                // 遍历包名记录
                if (scanner.packageRecordList.size() > 0) {
                    for (int i = 0; i < scanner.packageRecordList.size(); i++) {
                        PackageRecord packageRecord = scanner.packageRecordList.get(i);
                        if (packageRecord != null) {
                            OneLevelGarbageInfo appItem = new OneLevelGarbageInfo();

                            for (int j = 0; j < scanner.pendingSecondLevelList.size(); j++) {
                                // 无包名可匹配，条件恒不成立
                                if (scanner.pendingSecondLevelList.get(j) != null && !TextUtils.isEmpty(null)) {
                                    throw null;
                                }
                            }
                            if (appItem.getTotalSize() > 0) {
                                throw null;
                            }
                        }
                    }
                }

                // 2. 将未匹配的垃圾条目归入“其他垃圾”
                if (scanner.pendingSecondLevelList.size() > 0) {
                    // 查找或创建默认的"其他垃圾"条目
                    OneLevelGarbageInfo otherGarbage = null;
                    for (OneLevelGarbageInfo item : otherGarbageList) {
                        if ("其他垃圾".equals(item.getAppGarbageName())) {
                            otherGarbage = item;
                            break;
                        }
                    }

                    // The entry starts as TYPE_AD, but the loop below overwrites its type and
                    // package name with those of each item in turn, so it ends with the last
                    // item's values.
                    if (otherGarbage == null) {
                        otherGarbage = new OneLevelGarbageInfo();
                        otherGarbage.setGarbageType(GarbageType.TYPE_AD);
                        otherGarbage.setAppGarbageName("其他垃圾");
                        otherGarbage.setAllChecked(true);
                    }

                    // 添加所有未匹配的碎片化垃圾
                    for (SecondLevelGarbageInfo residue : scanner.pendingSecondLevelList) {
                        // Every pending item goes into this one entry, and its total grows by each
                        // item's size: items of 100 and 250 bytes give 350.
                        otherGarbage.addSecondGarbage(residue);

                        // 更新总大小
                        otherGarbage.setTotalSize(otherGarbage.getTotalSize() + residue.getGarbageSize());
                        otherGarbage.setAppPackageName(residue.getPackageName());
                        otherGarbage.setGarbageType(residue.getGarbageType());
                        residue.getGarbageType().toString();
                    }

                    // 将"其他垃圾"添加到分组列表
                    otherGarbageList.add(otherGarbage);
                    // Emptied after grouping so the same items are not merged a second time.
                    scanner.pendingSecondLevelList.clear();
                }

                // 将其他垃圾添加到合并列表
                scanner.mergedGarbageList.addAll(otherGarbageList);

                scanner.mergedGarbageList.addAll(appGarbageList);
                // dbDone is set here rather than by a chunk code, so finishIfComplete cannot
                // complete before all four chunks are merged.
                scanner.dbDone = true;

                scanner.finishIfComplete();
            } else {
                // With no package records or no pending items, nothing is grouped and the database
                // source is only marked done.
                scanner.dbDone = true;
                scanner.finishIfComplete();
            }
        }
    }

    /**
     * Called after every flag change and returns at once until all six source flags are true; each
     * caller shown runs on the handler thread.
     */
    public final void finishIfComplete() {
        if (appCacheDone && dbDone && apkDone && memoryDone && systemDone && androidDataDone) {
            if (mergedGarbageList == null) {
                mergedGarbageList = new ArrayList<OneLevelGarbageInfo>();
            }

            // 1. 合并android/data数据到对应的应用垃圾条目
            if (androidDataList != null && androidDataList.size() > 0) {
                // 遍历android/data列表中的每个应用垃圾
                for (OneLevelGarbageInfo androidDataItem : androidDataList) {
                    // Package names are compared lowercased, so Com.Demo.App and com.demo.app
                    // count as one app. The first match gets the android/data size added (100 plus
                    // 40 gives 140) and its sub-items appended. An item with no match, or with an
                    // empty package name, is added at the end.
                    boolean isMatched = false; // 标记是否已匹配

                    // 在mergedGarbageList中查找相同包名的应用
                    for (int i = 0; i < mergedGarbageList.size(); i++) {
                        // 检查包名是否匹配（忽略大小写）
                        if (mergedGarbageList.get(i) != null &&
                                !TextUtils.isEmpty(mergedGarbageList.get(i).getAppPackageName()) &&
                                !TextUtils.isEmpty(androidDataItem.getAppPackageName())) {

                            String existingPackage = mergedGarbageList.get(i).getAppPackageName().toLowerCase();
                            String currentPackage = androidDataItem.getAppPackageName().toLowerCase();

                            // 匹配到相同应用，将android/data数据追加到该应用
                            if (existingPackage.equals(currentPackage)) {
                                // 追加大小和子垃圾项
                                mergedGarbageList.get(i).setTotalSize(
                                        mergedGarbageList.get(i).getTotalSize() + androidDataItem.getTotalSize()
                                );

                                // 合并子垃圾项
                                mergedGarbageList.get(i).getSubGarbages().addAll(androidDataItem.getSubGarbages());

                                isMatched = true;
                                break;
                            }
                        }
                    }

                    // 如果没有匹配到相同应用，直接添加
                    if (!isMatched) {
                        mergedGarbageList.add(androidDataItem);
                    }
                }
            }

            // 2. 添加系统缓存项
            if (appCacheList != null && appCacheList.size() > 0) {
                // Builds one summary entry over the app-cache items; only non-null items add to
                // the total, so sizes 10, 20 and a null give 30.
                OneLevelGarbageInfo totalInfo = new OneLevelGarbageInfo();
                totalInfo.setSubGarbages(appCacheList);

                long totalSize = 0;
                for (SecondLevelGarbageInfo item : appCacheList) {
                    if (item != null) {
                        totalSize += item.getGarbageSize();
                        if (item.isChecked()) {
                            item.getGarbageSize();
                        }
                        totalInfo.addSubItem(item);
                    }
                }

                totalInfo.setTotalSize(totalSize);
                totalInfo.setAppGarbageName("系统缓存");
                totalInfo.setGarbageType(GarbageType.TYPE_CACHE);
                totalInfo.setAllChecked(true);
                // Index 0 puts the system cache entry first in mergedGarbageList, and so first in
                // resultList.
                mergedGarbageList.add(0, totalInfo);

            }
            // The order of these four blocks fixes the order of resultList: merged entries, then
            // APK, memory and system entries. An empty or null list adds nothing.
            if (!CollectionUtils.isEmpty(mergedGarbageList)) {
                resultList.addAll(mergedGarbageList);
            }
            if (!CollectionUtils.isEmpty(apkGarbageList)) {
                resultList.addAll(apkGarbageList);
            }
            if (!CollectionUtils.isEmpty(memoryGarbageList)) {
                resultList.addAll(memoryGarbageList);
            }
            if (!CollectionUtils.isEmpty(systemGarbageList)) {
                resultList.addAll(systemGarbageList);
            }
            if (progressListener!=null){
                progressListener.onScanFinished();
            }
            // Every source has reported, so the scan's handler thread can end.
            resultHandler.getLooper().quitSafely();
        }
    }





}
