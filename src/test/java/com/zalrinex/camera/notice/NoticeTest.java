/*
 * Tests fetching the notice through the notice service and the listener that reports each fetch as
 * true or false. An empty argument is refused at once with no callback. A fetch that reads a
 * response with code 1 reports true and replaces the config. A notice with once 1 shows a single
 * time, and once 0 shows on every call. A code other than 1, or a server that is down, reports
 * false and keeps the previous config object. The second test points the base URL at a local
 * server that serves notice.json from a temporary folder.
 */
package com.zalrinex.camera.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.notice.api.Notice;
import com.zalrinex.camera.notice.api.NoticeService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.server.ApiServer;
import ulric.li.utils.UrlUtils;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * JUnit deletes the folder after each test, so each test starts with no notice.json on disk.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every listener callback is appended in order, so the list reads as the outcome of each
     * fetch.
     */
    private final List<Boolean> results = new ArrayList<>();

    private NoticeService listenedNotices() throws Exception {
        TestSupport.startApp();
        NoticeService notices = CameraModule.getInstance().getService(NoticeService.class);
        notices.addListener(results::add);
        return notices;
    }

    @Test
    public void fetchParsesTheNoticeWhichShowsOncePerVersion() throws Exception {
        NoticeService notices = listenedNotices();
        // The empty argument returns false synchronously, and idling the looper shows that no
        // callback was queued either.
        assertFalse(notices.fetchNotice(""));
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());

        assertTrue(notices.fetchNotice("1"));
        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(Boolean.TRUE, results.get(0));
        Notice notice = notices.getConfig();
        assertEquals(2, notice.getVersion());
        assertTrue(notice.shouldShow());
        // The second call returns false because a once notice of this version has already been
        // shown.
        assertFalse(notice.shouldShow());
    }

    @Test
    public void aCodeOtherThanOneOrAFailedFetchKeepsTheNoticeAndOnceZeroShowsEveryTime() throws Exception {
        NoticeService notices = listenedNotices();
        File data = folder.newFolder();
        ApiServer server = ApiServer.start(data);
        UrlUtils.setBaseUrl(server.baseUrl());
        write(data, "{\"code\":1,\"data\":{\"version\":3,\"once\":0}}");
        notices.fetchNotice("1");
        TestSupport.waitFor(() -> results.size() == 1);
        Notice notice = notices.getConfig();
        assertTrue(notice.shouldShow());
        assertTrue(notice.shouldShow());

        write(data, "{\"code\":0,\"data\":{\"version\":4,\"once\":1}}");
        notices.fetchNotice("1");
        TestSupport.waitFor(() -> results.size() == 2);
        server.stop();
        notices.fetchNotice("1");
        TestSupport.waitFor(() -> results.size() == 3);
        assertEquals("[true, false, false]", results.toString());
        // Both failed fetches leave the exact object returned before in place, not a copy.
        assertSame(notice, notices.getConfig());
    }

    private static void write(File dir, String notice) throws Exception {
        Files.write(new File(dir, "notice.json").toPath(), notice.getBytes(StandardCharsets.UTF_8));
    }
}
