/*
 * Checks two orderings of PalmEntry. The first is the natural order used by Collections.sort,
 * where Chinese names take their pinyin sort key and names not starting with a letter go last. The
 * second is the grouping done by PipelineFactory.buildSearchTransform. entry() builds each entry
 * from a draft whose name also serves as its entryId, so groups can be read back by name.
 */
package com.calvedex.android.utils;

import static org.junit.Assert.assertEquals;

import com.calvedex.android.model.PalmEntry;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.model.PalmEntryList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.Observable;

/** The order of named entries (pinyin sort keys) and the lists' grouping by first letter. */
@RunWith(RobolectricTestRunner.class)
public class NameOrderTest {

    private static PalmEntry entry(String name) {
        PalmEntryDraft draft = new PalmEntryDraft();
        draft.name = name;
        draft.folder = "1";
        draft.entryId = name;
        return new PalmEntry(draft, 0);
    }

    private static List<String> names(List<PalmEntry> entries) {
        List<String> names = new ArrayList<>();
        for (PalmEntry e : entries) {
            names.add(e.getDisplayName());
        }
        return names;
    }

    @Test
    public void chineseNamesSortByPinyinAmongLatinOnesAndNonLettersLast() {
        // Given out of order on purpose, mixing a digit-led name, Latin names in both cases and
        // Chinese names.
        List<PalmEntry> entries = new ArrayList<>(Arrays.asList(
                entry("9 lives"), entry("张伟"), entry("bank"), entry("李明"), entry("Wang"),
                entry("王芳"), entry("apple")));

        Collections.sort(entries);

        // liming, Wang, wangfang, zhangwei; a name that does not start with a letter comes last
        assertEquals(Arrays.asList("apple", "bank", "李明", "Wang", "王芳", "张伟", "9 lives"),
                names(entries));
        // The key is the lowercase pinyin run together, so 张伟 sorts after 王芳 ("wangfang").
        assertEquals("zhangwei", entry("张伟").getSortKey());
    }

    @Test
    public void searchTransformGroupsByFirstLetterWithTheQueryGroupFirst() {
        List<PalmEntry> entries = Arrays.asList(entry("Émile"), entry("张伟"), entry("bank"),
                entry("42 things"), entry("apple"), entry("zoo"), entry(" #tag"));

        // just() emits the whole list once, and toBlocking().first() waits for the transform's
        // single list of groups.
        List<PalmEntryList> groups = Observable.just(entries)
                .compose(PipelineFactory.buildSearchTransform("Other"))
                .toBlocking().first();

        List<String> keys = new ArrayList<>();
        List<List<String>> members = new ArrayList<>();
        for (PalmEntryList group : groups) {
            keys.add(group.groupKey);
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < group.entries.size(); i++) {
                ids.add(group.entries.get(i).entryId);
            }
            members.add(ids);
        }
        // groups keep the entries' order behind the query's group, also past "~" (É)
        assertEquals(Arrays.asList("Other", "A", "B", "É", "Z"), keys);
        // Compared as sets, so the order inside the "Other" group is not fixed; the group holds
        // the two entries that start with a space and with a digit.
        assertEquals(new HashSet<>(Arrays.asList(" #tag", "42 things")), new HashSet<>(members.get(0)));
        // 张伟 joins the Z group through its key "zhangwei", which sorts before "zoo".
        assertEquals(Arrays.asList("张伟", "zoo"), members.get(4));
    }
}
