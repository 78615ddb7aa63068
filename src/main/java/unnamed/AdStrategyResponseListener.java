/*
 * Builds an AdStrategyGroup from the flash and address lists of a parsed auto-strategy file
 * response and hands it to the wrapped listener. Each flash config becomes a strategy item with
 * bid tables and is also queued as its own StrategyItemTask. Each address entry becomes an item
 * carrying a url, and takes its tables from the cached group in AdConstants when one matches its
 * position type. The group is delivered first. Only after that are status requests sent for the
 * address items still lacking tables, counted by a CountDownLatch that a LatchWaitTask waits on in
 * the background.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Response;
import com.xiang.yun.component.beans.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Volley success listener; onResponse casts its argument without a check, so anything other than
 * an AdAutoStrategyFileResponse throws ClassCastException.
 */
public final class AdStrategyResponseListener implements Response.Listener {
    /**
     * Supplies the strategy cache used for the per-item tasks and the status requests; onResponse
     * checks it for null before any work.
     */
    public final AdConfigManager adConfigManager;
    /**
     * Receives the built group and may be null, in which case the group is still built and the
     * requests still run but nothing is delivered.
     */
    public final Response.Listener listener;

    public AdStrategyResponseListener(AdConfigManager adConfigManager, Response.Listener listener) {
        this.adConfigManager = adConfigManager;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object o) {
        AdAutoStrategyFileProto.AdAutoStrategyFileResponse response = (AdAutoStrategyFileProto.AdAutoStrategyFileResponse) o;
        Objects.requireNonNull(adConfigManager);
        // A fresh group per response; nothing from an earlier call is reused except the cached
        // group looked up for address items.
        AdStrategyGroup adStrategyGroup = new AdStrategyGroup();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> flashList = response.getFlashList();
        if (flashList != null) {
            // The list is attached to the group and then filled through this alias, so the items
            // added below are the ones getFlashList returns.
            ArrayList<AdStrategyGroup.StrategyItem> flashItems = adStrategyGroup.flashList = new ArrayList<>();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            for (AdAutoStrategyFileProto.AdAutoStrategyConfig config : flashList) {
                AdStrategyGroup.StrategyItem item = new AdStrategyGroup.StrategyItem();
                item.setStrategyId(config.getAutoStrategyId());
                item.setPositionType(config.getAdPositionType());
                List<AdAutoStrategyFileProto.AdAutoStrategyGroup> adAutoStrategyTablesList = config.getAdAutoStrategyTablesList();
                ArrayList<AdStrategyGroup.StrategyTable> tables;
                // A config with no tables keeps null rather than an empty list, so later code must
                // handle items whose tables are null.
                if (adAutoStrategyTablesList != null && adAutoStrategyTablesList.size() > 0) {
                    tables = new ArrayList<>();
                    for (AdAutoStrategyFileProto.AdAutoStrategyGroup strategyGroup : adAutoStrategyTablesList) {
                        AdStrategyGroup.StrategyTable table = new AdStrategyGroup.StrategyTable();
                        table.abscissa = strategyGroup.getAbscissa();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // Both bid bounds are converted with an (int) cast; the high bound goes
                        // through the setter while the low bound is written to the field directly.
                        table.setBidPriceHigh((int) strategyGroup.getBidPriceHigh());
                        table.bidPriceLow = (int) strategyGroup.getBidPriceLow();
                        for (int i = 0; i < 10; i++) {}
                        // Detail rows are converted by the shared AdStrategyConverter singleton.
                        table.details = AdStrategyConverter.INSTANCE.convertDetails(strategyGroup.getAutoStrategyDetailsList());
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        table.setPlatforms(strategyGroup.getAdPlatformsList());
                        tables.add(table);
                    }
                } else {
                    tables = null;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                item.setTables(tables);
                flashItems.add(item);
            }
        }
        List<AdAutoStrategyFileProto.AutoStrategyAddress> addrList = response.getAddrList();
        if (addrList != null) {
            // The address list is attached to the group before it is filled, the same way the
            // flash list is.
            ArrayList<AdStrategyGroup.StrategyItem> addressItems = new ArrayList<>();
            adStrategyGroup.setAddressList(addressItems);
            for (AdAutoStrategyFileProto.AutoStrategyAddress autoStrategyAddress : addrList) {
                AdStrategyGroup.StrategyItem item = new AdStrategyGroup.StrategyItem();
                item.setStrategyId(autoStrategyAddress.getAutoStrategyId());
                item.setPositionType(autoStrategyAddress.getAdPositionType());
                // Address items start with null tables and carry the url instead; tables are
                // filled in later from the cached group, if at all.
                item.setTables(null);
                item.url = autoStrategyAddress.getUrl();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                addressItems.add(item);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Starts with every flash item and later receives the address items, becoming the group's
        // final address list; the flash list itself is left as built.
        ArrayList<AdStrategyGroup.StrategyItem> mergedList = new ArrayList<>();
        ArrayList<AdStrategyGroup.StrategyItem> flashItems = adStrategyGroup.getFlashList();
        mergedList.addAll(flashItems);
        // Each flash item is queued on the background executor as its own task. The loop does not
        // wait for these tasks, so they may still be running when the listener is called.
        for (AdStrategyGroup.StrategyItem item : flashItems) {
            // Throws if the manager has no strategy cache, before the task for this item is
            // queued.
            Objects.requireNonNull(adConfigManager.strategyCache);
            AsyncExecutor.execute(new StrategyItemTask(item));
            StringHelper.log("");
            StringHelper.log("");
            item.getPositionType();
            StringHelper.log("");
            if (item.getTables() != null) {
                item.getTables().size();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            long currentTimeMillis = System.currentTimeMillis();
            long sdkInt = Build.VERSION.SDK_INT;
            if (currentTimeMillis < sdkInt) {
                System.out.println("i am a java");
            }
            StringHelper.log("");
            StringHelper.log("");
            item.getPositionType();
            StringHelper.log("");
            if (item.getTables() != null) {
                item.getTables().size();
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < sdkInt) {
                System.out.println("code to eat roast chicken");
            }
        }
        // The cache is read once here and reused for every status request below; a null cache
        // throws before any address item is handled or the listener is called.
        AdStrategyCache adStrategyCache = adConfigManager.strategyCache;
        ArrayList<AdStrategyGroup.StrategyItem> queryList = adStrategyGroup.getAddressList();
        Objects.requireNonNull(adStrategyCache);
        // A null or empty address list skips the cache lookup and the status requests and falls to
        // the else branch, which delivers the flash items alone.
        if (queryList != null && queryList.size() != 0) {
            ArrayList<AdStrategyGroup.StrategyItem> pendingList = new ArrayList<>();
            ArrayList<AdStrategyGroup.StrategyItem> resolvedList = new ArrayList<>();
            // Fetched once for the whole loop; when it is null, no tables can be found and every
            // address item becomes pending.
            AdStrategyGroup cachedGroup = AdConstants.getCachedGroup();
            int i = 0;
            while (i < queryList.size()) {
                AdStrategyGroup.StrategyItem item = queryList.get(i);
                String positionType = item.getPositionType();
                ArrayList<AdStrategyGroup.StrategyTable> cachedTables;
                // Look for cached tables of this position, first in the address list, then in the flash list
                lookup:
                {
                    // With no cached group, control leaves this branch and reaches the null
                    // assignment at the end of the block.
                    if (cachedGroup == null) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    } else {
                        if (cachedGroup.getAddressList() != null && cachedGroup.getAddressList().size() > 0) {
                            for (AdStrategyGroup.StrategyItem cachedItem : cachedGroup.getAddressList()) {
                                // The first cached item with an equal position type wins, even if
                                // its tables are null or empty, and breaking out of the labelled
                                // block skips the null assignment. Example: if position type "a"
                                // appears in both cached lists, only the address-list entry's
                                // tables are used.
                                if (positionType.equals(cachedItem.getPositionType())) {
                                    cachedTables = cachedItem.getTables();
                                    for (int j = 0; j < 10; j++) {}
                                    break lookup;
                                }
                            }
                        }
                        if (cachedGroup.getFlashList() != null && cachedGroup.getFlashList().size() > 0) {
                            for (AdStrategyGroup.StrategyItem cachedItem : cachedGroup.getFlashList()) {
                                if (positionType.equals(cachedItem.getPositionType())) {
                                    cachedTables = cachedItem.getTables();
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                    break lookup;
                                }
                            }
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    // Reached only when nothing matched or there is no cached group, so
                    // cachedTables is always assigned before it is read.
                    cachedTables = null;
                }
                // Only a non-empty table list counts as resolved; a match with an empty list is
                // treated the same as no match.
                if (cachedTables != null && cachedTables.size() > 0) {
                    item.setTables(cachedTables);
                    resolvedList.add(item);
                    StringHelper.log("");
                    StringHelper.log("");
                    item.getPositionType();
                    StringHelper.log("");
                } else {
                    if (cachedTables == null) {
                        StringHelper.log("");
                        StringHelper.log("");
                        item.getPositionType();
                        StringHelper.log("");
                    } else {
                        StringHelper.log("");
                        StringHelper.log("");
                        item.getPositionType();
                        StringHelper.log("");
                    }
                    // Unresolved items go into both lists, so the delivered group contains them
                    // too, still without tables.
                    pendingList.add(item);
                    resolvedList.add(item);
                }
                i++;
            }
            // addAll copies the references present at this moment, so items appended to
            // resolvedList later do not reach mergedList.
            mergedList.addAll(resolvedList);
            adStrategyGroup.setAddressList(mergedList);
            // The listener gets the group synchronously, before any status request for a pending
            // item is sent, so it must cope with address items that have no tables.
            if (listener != null) {
                listener.onResponse(adStrategyGroup);
            }
            String brand = Build.BRAND;
            if (brand.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            if (pendingList.size() > 0) {
                if (pendingList.size() == 0) {
                    if (brand.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                } else {
                    // The latch starts at one count per pending item. Example: three pending items
                    // give a count of three, and all three must be counted down for the wait to
                    // end.
                    CountDownLatch countDownLatch = new CountDownLatch(pendingList.size());
                    // The start time is taken before any request is sent and is passed with the
                    // latch to the waiting task.
                    long currentTimeMillis = System.currentTimeMillis();
                    for (AdStrategyGroup.StrategyItem pendingItem : pendingList) {
                        String url = pendingItem.getUrl();
                        String pendingPosition = pendingItem.getPositionType();
                        resolvedList.add(pendingItem);
                        // An item that already has tables is counted down at once without a
                        // request, so the latch total still matches the number of pending items.
                        if (pendingItem.getTables() != null && pendingItem.getTables().size() > 0) {
                            countDownLatch.countDown();
                            continue;
                        }
                        // The request goes through the config manager held by the cache, not
                        // directly through this listener's field; the callback gets the latch, the
                        // position type and the url of this item.
                        AdConfigManager adConfig = adStrategyCache.adConfig;
                        QueryStatusCallback callback = new QueryStatusCallback(adStrategyCache, countDownLatch, pendingPosition, url);
                        adConfig.statusRequester.requestStatus(pendingPosition, url, callback);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                    // The wait on the latch runs on the executor, so this callback returns without
                    // blocking while the requests are in flight.
                    AsyncExecutor.execute(new LatchWaitTask(countDownLatch, currentTimeMillis));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            // Adds nothing, so mergedList holds only the flash items, and these become the address
            // list of the delivered group.
            mergedList.addAll(new ArrayList<AdStrategyGroup.StrategyItem>());
            adStrategyGroup.setAddressList(mergedList);
            if (listener != null) {
                listener.onResponse(adStrategyGroup);
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
