package com.zalrinex.camera.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.notice.api.Notice;
import com.zalrinex.camera.notice.api.NoticeService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void fetchParsesTheNoticeWhichShowsOncePerVersion() throws Exception {
        TestSupport.startApp();
        NoticeService notices = CameraModule.getInstance().getService(NoticeService.class);
        List<Boolean> results = new ArrayList<>();
        notices.addListener(results::add);

        assertFalse(notices.fetchNotice(""));
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());

        assertTrue(notices.fetchNotice("1"));
        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(Boolean.TRUE, results.get(0));
        Notice notice = notices.getConfig();
        assertEquals(2, notice.getVersion());
        assertFalse(notice.isFinish());
        assertTrue(notice.shouldShow());
        assertFalse(notice.shouldShow());
    }
}
