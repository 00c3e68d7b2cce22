package cn.brinelin.msm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31: the tracking schedule of each hour is kept in locator_info and read back by hour. */
@RunWith(RobolectricTestRunner.class)
public class LocatorDAOTest {

	@Test
	public void storesReadsAndDeletesTheScheduleOfAnHour() {
		LocatorDAO dao = new LocatorDAO(RuntimeEnvironment.getApplication());
		LoctorInfo info = new LoctorInfo();
		// The day id is the hour key that getLocatorInfo and delete look up.
		info.setDay_id(9);
		info.setStartTime("09:00");
		info.setEndTime("10:00");
		info.setLocation_interva(300);
		info.setProvider("gps");
		dao.insert(info);

		LoctorInfo read = dao.getLocatorInfo(9);
		assertEquals("09:00", read.getStartTime());
		assertEquals(300, read.getLocation_interva());
		assertEquals("gps", read.getProvider());
		// An hour without a row still returns an info object, just with null fields.
		assertNull(dao.getLocatorInfo(10).getStartTime());

		dao.delete(9);
		assertNull(dao.getLocatorInfo(9).getStartTime());
	}
}
