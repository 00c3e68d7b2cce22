package cn.brinelin.msm.filebrowser;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Base of the paged picker: the pager, its adapter and the title strip above it.
 */
public abstract class BaseSampleActivity extends FragmentActivity {

	protected FileGroupPagerAdapter pagerAdapter;
	protected ViewPager viewPager;
	protected TitlePageIndicator indicator;
}
