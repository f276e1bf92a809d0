/*
 * Drives HomeActivityFM under Robolectric with a region name passed in the intent, then checks the
 * cards in its RecyclerView, the list ListPreference returns afterwards, and filtering through the
 * toolbar's search box. Every test opens the activity through open, which sets it up and drains
 * the main looper so posted work has run before any assertion. The XML test starts from a region
 * that shows nothing, so its list comes only from what Parse reads.
 */
package com.dorrorex.radiomariaworldstations;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorex.radiomariaworldstations.Activities.HomeActivityFM;
import com.dorrorex.radiomariaworldstations.Model.ModelStations;
import com.dorrorex.radiomariaworldstations.Utility.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HomeActivityFM's station list: a region's stations, the search filter and the station XML.
 */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void regionListsItsStationsAsCardsAndSavesThem() throws Exception {
        HomeActivityFM home = open("Africa");
        RecyclerView list = home.findViewById(R.id.recyclerview);
        assertEquals("Burundi", cardName(list, 0));
        ImageView flag = list.getChildAt(0).findViewById(R.id.iv_station);
        // Picasso loads the flag from the assets in the background.
        for (int i = 0; i < 100 && flag.getDrawable() == null; i++) {
            // Polls up to 100 times with 20 ms sleeps, about 2 s, draining the looper each time so
            // a result delivered to the main thread is applied; if the flag is still empty after
            // that, the assertion below fails.
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(flag.getDrawable() instanceof BitmapDrawable);

        List<ModelStations> saved = ListPreference.getInstance(app).getList(app);
        // getAdapter returns the grid's BaseAdapter, whose getCount is the station adapter's item
        // count, so the stored list must hold exactly as many stations as are shown.
        assertEquals(list.getAdapter().getCount(), saved.size());
        assertEquals("Burundi", saved.get(0).getStation_name());
        assertEquals("http://dreamsiteradiocp2.com:8082/streaming.mp3", saved.get(0).getStreaming_url());

        // A region with no stations is expected to leave the RecyclerView with no adapter at all,
        // not an empty one.
        assertNull(((RecyclerView) open("Atlantis").findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndEmptyBringsAllBack() {
        HomeActivityFM home = open("Europe");
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Counted before filtering so the empty query can be checked to bring back every card.
        int all = list.getAdapter().getCount();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Relies on the options menu having been put into the toolbar by the time open returns;
        // otherwise findItem yields null.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        EditText box = search.findViewById(R.id.search_src_text);

        // setText fires the search box's text watcher, which hands the query to the activity's
        // listener; "GERM" leaving only Germany shows that part of a name matches regardless of
        // case.
        box.setText("GERM");
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Germany", cardName(list, 0));

        // An empty query must restore the full list, not show zero cards.
        box.setText("");
        shadowOf(getMainLooper()).idle();
        assertEquals(all, list.getAdapter().getCount());
    }

    @Test
    public void stationXmlBecomesTheShownAndSavedList() {
        // Atlantis has no stations, so whatever the list shows after this comes from the XML
        // alone.
        HomeActivityFM home = open("Atlantis");
        // One station element is self-closing and the other explicitly closed, so the parser must
        // accept both; name, image and link become the station name, image URL and streaming URL
        // checked below.
        String xml = "<stations>"
                + "<station name=\"One\" image=\"file:///android_asset/malta.png\" link=\"http://127.0.0.1/one\"/>"
                + "<station name=\"Two\" image=\"file:///android_asset/peru.png\" link=\"http://127.0.0.1/two.m3u\"></station>"
                + "</stations>";
        // Feeds the XML to Parse as a UTF-8 byte stream; the idle that follows runs whatever it
        // posts to the main looper.
        home.Parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        shadowOf(getMainLooper()).idle();

        RecyclerView list = home.findViewById(R.id.recyclerview);
        assertNotNull(list.getAdapter());
        assertEquals("Two", cardName(list, 1));
        List<String> saved = new ArrayList<>();
        for (ModelStations station : ListPreference.getInstance(app).getList(app)) {
            saved.add(station.getStation_name() + " " + station.getImage_url() + " " + station.getStreaming_url());
        }
        // The joined string pins order as well as contents: entries keep document order and each
        // URL is stored as written, the .m3u link included.
        assertEquals("[One file:///android_asset/malta.png http://127.0.0.1/one, "
                + "Two file:///android_asset/peru.png http://127.0.0.1/two.m3u]", saved.toString());
    }

    private HomeActivityFM open(String region) {
        // The region goes in the stationName extra; a name with no stations, such as Atlantis, is
        // expected to leave the list without an adapter.
        Intent intent = new Intent(app, HomeActivityFM.class).putExtra("stationName", region);
        HomeActivityFM home = Robolectric.buildActivity(HomeActivityFM.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static String cardName(RecyclerView list, int position) {
        // getChildAt counts only the children laid out on screen, so this matches the adapter
        // position only while the list is scrolled to the top and that card is visible.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_station_name)).getText().toString();
    }
}
