/*
 * Robolectric tests for three ad flows. One covers how AdLoader requests reach lifecycle listeners
 * and stats. One covers how AdPreloader picks which loaded ad to show by eCPM or falls back to a
 * default. One covers how AdStrategyCache gathers strategies from a stub server, cached groups and
 * per-position address files. The flows share static state in XYAdHandler.FILLS,
 * AdLifecycleRegistry and AdStrategyRegistry, so reset clears it after every test to keep results
 * independent of test order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.uroi.sdk.stats.sdk.ad.UROIAdStats;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.google.common.io.Files;
import com.xiang.yun.component.beans.pb.AdAutoStrategyFileProto.AdAutoStrategyConfig;
import com.xiang.yun.component.beans.pb.AdAutoStrategyFileProto.AdAutoStrategyFileResponse;
import com.xiang.yun.component.beans.pb.AdAutoStrategyFileProto.AdAutoStrategyGroup;
import com.xiang.yun.component.beans.pb.AdAutoStrategyFileProto.AutoStrategyAddress;
import com.xiang.yun.component.beans.pb.AdAutoStrategyFileProto.AutoStrategyDetail;
import com.xiang.yun.component.beans.pb.AdAutoStrategyProto.AdAutoStrategy;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Listener and callback messages in the order they arrived, compared whole in the assertions.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void reset() {
        // Without this, fills, listeners, the current group and applied items from one test would
        // be seen by the next.
        XYAdHandler.FILLS.clear();
        AdLifecycleRegistry.getInstance().listeners.clear();
        AdStrategyRegistry.setGroup(null);
        AdStrategyRegistry.applied.clear();
    }

    @Test
    public void eachRequestReachesTheListenersInOrderAndTheStatsAndIsCounted() {
        for (String name : new String[]{"one", "two"}) {
            // Each listener records its own name with the position, code and source it is given,
            // so the expected list shows both order and content.
            AdLifecycleRegistry.getInstance().listeners.add((position, code, source) -> heard.add(name + " " + position + " " + code + " " + source));
        }
        UROIAdStats.EVENTS.clear();
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), "30018", "code7", "stats-key", new AdLoader.AdSource("CSJ"));
        loader.load();
        // Registered after the first load, so "three" appears only from the second load on;
        // listeners already added are called in registration order.
        AdLifecycleRegistry.getInstance().listeners.add((position, code, source) -> heard.add("three"));
        loader.load();
        loader.load();
        assertEquals(List.of("one 30018 code7 CSJ", "two 30018 code7 CSJ", "one 30018 code7 CSJ", "two 30018 code7 CSJ", "three",
                "one 30018 code7 CSJ", "two 30018 code7 CSJ", "three"), heard);
        assertEquals(3, loader.requestCount);
        // Index 2 is the stats event of the third load. The position id travels as the position_id
        // parameter.
        UROIAdStats.Event event = UROIAdStats.EVENTS.get(2);
        assertEquals(List.of("stats-key", "code7", UROIAdEnum.Operate.ad_request, "CSJ", "30018"),
                List.of(event.statsKey, event.adCodeId, event.operate, event.sourceType, event.params.get("position_id")));

        // A loader with a null source still notifies listeners, which print the source as "null".
        AdLoader noSource = new AdLoader(RuntimeEnvironment.getApplication(), "30019", "code8", "stats-key", null);
        noSource.load();
        assertEquals("three", heard.get(heard.size() - 1));
        assertEquals("two 30019 code8 null", heard.get(heard.size() - 2));
        assertEquals(1, noSource.requestCount);
        // The count stays at 3, so the sourceless load added no stats event while still counting
        // its own request.
        assertEquals(3, UROIAdStats.EVENTS.size());
    }

    /**
     * FILLS maps a position id to the eCPM its ad fills with. A null leaves the key out, so that
     * position gets no fill. The callback adds each callback name to heard.
     */
    private void preload(int mode, int adType, Double firstEcpm, Double secondEcpm, boolean skipDefault) {
        heard.clear();
        XYAdHandler.FILLS.clear();
        if (firstEcpm != null) {
            XYAdHandler.FILLS.put("p1", firstEcpm);
        }
        if (secondEcpm != null) {
            XYAdHandler.FILLS.put("p2", secondEcpm);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdPreloader.preload(activity, mode, adType, new String[]{"p1", "p2"}, "40010", skipDefault, heard::add);
    }

    @Test
    public void theObserverShowsTheHigherEcpmOrOnATieTheAdTypesAd() {
        // 3.5 beats 2.0, so the first handler shows and the second worker does not.
        preload(0, 2, 3.5, 2.0, false);
        assertEquals(1, AdPreloadState.firstAdHandler.showCount);
        assertEquals(0, AdPreloadState.secondAdWorker.showCount);
        assertEquals(List.of("onAdLoaded", "onAdLoaded", "onAdShowed"), heard);

        // On an equal eCPM of 2.0 the second worker is expected to show instead of the first
        // handler.
        preload(0, 2, 2.0, 2.0, false);
        assertEquals(0, AdPreloadState.firstAdHandler.showCount);
        assertEquals(1, AdPreloadState.secondAdWorker.showCount);

        // In mode 1 with ad type 1 and a tie at 0.0, the second worker is expected to show and the
        // third is not.
        preload(1, 1, 0.0, 0.0, false);
        assertEquals(1, AdPreloadState.secondAdWorker.showCount);
        assertEquals(0, AdPreloadState.thirdAdWorker.showCount);
    }

    @Test
    public void failuresFallBackToTheDefaultAdOrReportAndShowALoadedPartner() {
        // Neither position fills and the default is skipped, so the only callback is onAdFailed
        // and the default handler never shows.
        preload(0, 1, null, null, true);
        assertEquals(List.of("onAdFailed"), heard);
        assertEquals(0, AdPreloadState.defaultAdHandler.showCount);

        // With the default allowed, no callback arrives and the default handler shows once.
        preload(0, 1, null, null, false);
        assertEquals(List.of(), heard);
        assertEquals(1, AdPreloadState.defaultAdHandler.showCount);

        // In mode 1 with only p1 filled, the callbacks are loaded, failed, then showed. The second
        // worker shows and the default video worker does not.
        preload(1, 1, 4.0, null, false);
        assertEquals(List.of("onAdLoaded", "onAdFailed", "onAdShowed"), heard);
        assertEquals(1, AdPreloadState.secondAdWorker.showCount);
        assertEquals(0, AdPreloadState.defaultVideoAdWorker.showCount);
    }

    /**
     * One strategy table with the given abscissa, bid prices 9.5 and 1, one detail holding
     * adCodeId, and platform CSJ.
     */
    private static AdAutoStrategyGroup table(int abscissa, String adCodeId) {
        return AdAutoStrategyGroup.newBuilder().setAbscissa(abscissa).setBidPriceHigh(9.5).setBidPriceLow(1)
                .addAutoStrategyDetails(AutoStrategyDetail.newBuilder().setAdCodeId(adCodeId)).addAdPlatforms("CSJ").build();
    }

    /**
     * A null table gives an item whose tables are null rather than empty.
     */
    private static AdStrategyGroup.StrategyItem item(String id, String position, AdStrategyGroup.StrategyTable table) {
        AdStrategyGroup.StrategyItem item = new AdStrategyGroup.StrategyItem();
        item.setStrategyId(id);
        item.setPositionType(position);
        item.setTables(table == null ? null : new ArrayList<>(List.of(table)));
        return item;
    }

    @Test
    public void strategiesComeFromTheServerTheCacheAndTheAddressesAndAreAppliedFromTheirFile() throws Exception {
        AdStrategyCache cache = AdConfigManager.getInstance().strategyCache;
        assertSame(AdConfigManager.getInstance(), cache.adConfig);
        // The current group holds s2 with a cached table, so the test can check that cached tables
        // survive a fresh server answer.
        AdStrategyGroup previous = new AdStrategyGroup();
        AdStrategyGroup.StrategyTable cachedTable = AdStrategyConverter.INSTANCE.convert(List.of(table(7, "cached"))).get(0);
        previous.setAddressList(new ArrayList<>(List.of(item("s2", "2", cachedTable))));
        AdStrategyRegistry.setGroup(previous);
        // The server answer lists flash s1 with a table, address s2 with an unused URL, and
        // address s3 pointing at the stub server's address path.
        byte[] answer = AdAutoStrategyFileResponse.newBuilder()
                .addFlash(AdAutoStrategyConfig.newBuilder().setAutoStrategyId("s1").setAdPositionType("1").addAdAutoStrategyTables(table(1, "flash")))
                .addAddr(AutoStrategyAddress.newBuilder().setAutoStrategyId("s2").setAdPositionType("2").setUrl("unused"))
                .addAddr(AutoStrategyAddress.newBuilder().setAutoStrategyId("s3").setAdPositionType("3").setUrl(AppGlobals.getServerHost() + "/ad/address/3"))
                .build().toByteArray();
        byte[] addressed = AdAutoStrategy.newBuilder().setAutoStrategyId("s3").setAdPositionType(3).addAdAutoStrategyTables(table(3, "addressed"))
                .build().toByteArray();
        try (StubServer server = TestSupport.startServer().serve("/ad/strategy", answer).serve("/ad/address/3", addressed)) {
            // Removing file 3 first makes processStrategy fetch instead of reading a stale file.
            // The wait ends once the group is replaced and files 1 and 3 exist.
            cache.deleteFile(cache.getCacheFile("3"));
            cache.processStrategy("3", "p");
            assertTrue(TestSupport.waitFor(() -> AdStrategyRegistry.getGroup() != previous && cache.getReadableFile("3") != null
                    && cache.getReadableFile("1") != null));
        }
        AdStrategyGroup group = AdStrategyRegistry.getGroup();
        assertEquals("flash", group.getFlashList().get(0).getTables().get(0).details.get(0));
        List<String> addresses = new ArrayList<>();
        for (AdStrategyGroup.StrategyItem item : group.getAddressList()) {
            addresses.add(item.getStrategyId() + (item.getTables() == null ? "" : " " + item.getTables().get(0).details));
        }
        // s1 is expected in the address list as well. s2 keeps its cached table, and s3 has no
        // tables until its address file is applied.
        assertEquals(List.of("s1 [flash]", "s2 [cached]", "s3"), addresses);
        // The file for position 1 reads back the abscissa 1 given by table(1, "flash").
        assertEquals(1, AdStrategyConverter.INSTANCE.convert(cache.loadStrategy("1").getAdAutoStrategyTablesList()).get(0).abscissa);

        // With file 3 now present, a second call applies the item from it. The applied object is
        // the group's own s3 entry, filled with the addressed table, and the 9.5 high bid reads
        // back as 9.
        cache.processStrategy("3", "p");
        assertTrue(TestSupport.waitFor(() -> AdStrategyRegistry.applied.containsKey("3")));
        AdStrategyGroup.StrategyItem applied = AdStrategyRegistry.applied.get("3");
        assertSame(group.getAddressList().get(2), applied);
        assertEquals(List.of("addressed"), applied.getTables().get(0).details);
        assertEquals(9, applied.getTables().get(0).getBidPriceHigh());

        // File 3 is overwritten with a table-less strategy and the group is cleared, so the next
        // call fetches from the server again.
        Files.write(AdAutoStrategy.newBuilder().setAutoStrategyId("s3").build().toByteArray(), cache.getCacheFile("3"));
        AdStrategyRegistry.setGroup(null);
        byte[] noTables = AdAutoStrategyFileResponse.newBuilder()
                .addFlash(AdAutoStrategyConfig.newBuilder().setAutoStrategyId("s4").setAdPositionType("4")).build().toByteArray();
        try (StubServer server = TestSupport.startServer().serve("/ad/strategy", noTables)) {
            cache.deleteFile(cache.getCacheFile("4"));
            cache.processStrategy("3", "p");
            assertTrue(TestSupport.waitFor(() -> AdStrategyRegistry.getGroup() != null && cache.getReadableFile("4") != null));
        }
        assertEquals("s4", AdStrategyRegistry.getGroup().getFlashList().get(0).getStrategyId());
        // A flash entry without tables is still written to file 4, with zero tables.
        assertEquals(0, cache.loadStrategy("4").getAdAutoStrategyTablesList().size());
    }
}
