/*
 * Builds the home screen from tab data in a raw JSON resource. Each tab becomes a
 * LazyAndroidXFragment titled with its title, kept in fragments in resource order. An adapter
 * serves these pages to the ViewPager. The entry source from the launching intent, the current
 * position and the toolbox ad handler are public fields. The activity itself is handed to a
 * HomeTabPageListener for page changes.
 */
package com.gmiles.cleaner.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.gmiles.cleaner.R;
import com.gmiles.cleaner.base.fragment.LazyAndroidXFragment;
import com.gmiles.cleaner.home.data.NewTabDataBean;
import com.google.common.io.CharStreams;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.HomeTabPageListener;

/**
 * The home screen: a ViewPager holding one page per tab of res/raw/home_tabs.json.
 */
public class HomeActivity extends FragmentActivity {
    public static final String EXTRA_ENTER_SOURCE = "enter_source";

    /**
     * Starts at 0, so the first tab's page is the one marked visible in onCreate.
     */
    public int currentPosition;
    public String enterSource;
    public XYAdHandler toolboxAdHandler;
    private List<NewTabDataBean> tabList;
    private final List<Fragment> fragments = new ArrayList<>();

    public Fragment getFragment(int position) {
        // Returns null for a position past the end; for example, 3 with three tabs gives null. A
        // negative position still throws.
        return position < fragments.size() ? fragments.get(position) : null;
    }

    public List<NewTabDataBean> getTabList() {
        return tabList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        enterSource = getIntent().getStringExtra(EXTRA_ENTER_SOURCE);
        // Reads the whole resource as UTF-8 text and parses it as an array of NewTabDataBean. The
        // reader is closed on both success and failure.
        try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.home_tabs), StandardCharsets.UTF_8)) {
            tabList = JSON.parseArray(CharStreams.toString(reader), NewTabDataBean.class);
        } catch (IOException e) {
            // A read failure stops creation instead of leaving tabList null for the loop below.
            throw new IllegalStateException(e);
        }
        // The file must hold at least one tab, because the page at currentPosition is fetched
        // right after this loop.
        for (NewTabDataBean tab : tabList) {
            LazyAndroidXFragment fragment = new LazyAndroidXFragment();
            Bundle arguments = new Bundle();
            arguments.putString(LazyAndroidXFragment.ARG_TITLE, tab.title);
            fragment.setArguments(arguments);
            fragments.add(fragment);
        }
        ((LazyAndroidXFragment) fragments.get(currentPosition)).visibleToUser = true;
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The adapter hands out the fragment instances built above, one per tab, with a count
        // equal to the tab count.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new HomeTabPageListener(this));
    }
}
