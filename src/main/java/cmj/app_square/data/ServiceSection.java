/*
 * Section entry for a grouped service list; the one constructor shown builds header rows from a
 * title string.
 */
package cmj.app_square.data;

import cmj.baselibrary.data.result.GetServiceBean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ServiceSection extends SectionEntity<GetServiceBean> {
    public ServiceSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
