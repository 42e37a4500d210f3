/*
 * Runs LitePal's DataSupport under a Robolectric LitePalApplication. It saves rows of the four
 * sync models and of MessageBean, then reads them back three ways: through the models' static
 * lookups, raw findBySQL cursors and where/find chains. It also checks the row counts returned by
 * update and delete calls.
 */
package org.litepal.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.fennorix.android.dao.ApiInfo;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.dao.ParamInfo;
import com.fennorix.android.dao.ServiceInfo;
import com.fennorix.nep.student.common.message.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The LitePal stand-in stores the sync tables and an app table and reads them back through the app's own lookups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class LitePalStoreTest {

    @Test
    public void syncTablesAreStoredAndReadBack() {
        ApiInfo api = new ApiInfo();
        api.setApiCode("510001");
        api.setServiceName("user");
        api.setApiUrl("/login");
        // save returns true once the row is written.
        assertTrue(api.save());
        ServiceInfo service = new ServiceInfo();
        service.setpKey("featHost");
        service.setpVal("host");
        assertTrue(service.save());
        ParamInfo param = new ParamInfo();
        param.setpKey("user");
        param.setpVal("/user");
        assertTrue(param.save());
        DictInfo dict = new DictInfo();
        dict.setDictCode("grade");
        dict.setDictVal("7");
        assertTrue(dict.save());

        assertEquals("/login", ApiInfo.getApiUrl("510001"));
        assertEquals("user", ApiInfo.getApiServiceName("510001"));
        assertEquals("host", ServiceInfo.getServiceVal("featHost"));
        assertEquals("/user", ParamInfo.getApiServiceName("user"));
        assertEquals("7", DictInfo.getDictInfoVal("grade"));
        // An unknown api code gives an empty string, not null.
        assertEquals("", ApiInfo.getApiUrl("missing"));

        // the sync's update path: a raw lookup by key, then updateAll with values and a parameter
        Cursor found = DataSupport.findBySQL("select * from ApiInfo where apiCode = ?", "510001");
        // The "?" is bound to "510001", so exactly the one saved row matches.
        assertEquals(1, found.getCount());
        found.close();
        ContentValues values = new ContentValues();
        values.put("apiUrl", "/login2");
        // updateAll returns the number of rows changed, 1 here, and the change is visible right
        // away through getApiUrl.
        assertEquals(1, DataSupport.updateAll(ApiInfo.class, values, "apiCode = ?", "510001"));
        assertEquals("/login2", ApiInfo.getApiUrl("510001"));

        // the model's own updateAll writes only the fields it was given
        ServiceInfo changed = new ServiceInfo();
        // Only pVal is set on this model. pKey stays "featHost" in the table, which is why the
        // where clause still finds the row afterwards.
        changed.setpVal("host2");
        assertEquals(1, changed.updateAll("pKey = ?", "featHost"));
        assertEquals("host2", ServiceInfo.getServiceVal("featHost"));
        // Still one featHost row, so the update changed the row in place rather than adding a new
        // one.
        assertEquals(1, DataSupport.where("pKey = ?", "featHost").find(ServiceInfo.class).size());
    }

    @Test
    public void messagesAreStoredUpdatedAndDeleted() {
        MessageBean first = message("2020-01-01 10:00:00", "hello");
        MessageBean second = message("2020-01-01 10:05:00", "again");
        // isSaved is false until the first successful save and true after it.
        assertFalse(first.isSaved());
        assertTrue(first.save());
        assertTrue(second.save());
        assertTrue(first.isSaved());

        // findLast gives the row with the highest id, which is the message saved second.
        MessageBean last = DataSupport.findLast(MessageBean.class);
        assertEquals("again", last.getContent());
        assertEquals(second.getId(), last.getId());
        // isshowTime is never set by the helper, so it reads back false.
        assertFalse(last.isIsshowTime());

        // mark read by id, as the chat screen does; the other fields stay
        MessageBean read = new MessageBean();
        read.setReadState(1);
        // update(id) writes only the fields set on this bean and returns 1, the number of rows
        // changed.
        assertEquals(1, read.update(first.getId()));
        Cursor unread = DataSupport.findBySQL("select readState from messagebean where chattype = 3 and ( senduid = ? and touid = ? ) and  readState = 0 ",
                "11", "22");
        // Only the second message keeps readState 0 after the update, so one unread row is left
        // between sender 11 and receiver 22.
        assertEquals(1, unread.getCount());
        unread.close();
        // The first message's content survives the update, because only readState was written.
        assertEquals("hello", DataSupport.where("time = ?", "2020-01-01 10:00:00").find(MessageBean.class).get(0).getContent());
        // callers put "order by" into the condition itself
        assertEquals("again", DataSupport.where("senduid = ? order by id desc", "11").find(MessageBean.class).get(0).getContent());

        // deleteAll returns the rows removed: both messages from sender 11.
        assertEquals(2, DataSupport.deleteAll(MessageBean.class, "senduid = ?", "11"));
        // Once the table is empty, findLast gives null.
        assertEquals(null, DataSupport.findLast(MessageBean.class));
    }

    /**
     * Chat type 3, sender "11" and receiver "22" are the values the unread query and the delete
     * filter on.
     */
    private static MessageBean message(String time, String content) {
        MessageBean bean = new MessageBean();
        bean.setChatType(3);
        bean.setSenduid("11");
        bean.setTouid("22");
        bean.setTime(time);
        bean.setContent(content);
        return bean;
    }
}
