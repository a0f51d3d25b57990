/*
 * Groups GetServiceListResult entries under a cname string; the setter and getter hand over the
 * same list reference, so edits made through either are shared.
 */
package cmj.baselibrary.data.result;

import java.util.List;

public class GetServiceBean {
    private String cname;
    private List<GetServiceListResult> pluglist;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public List<GetServiceListResult> getPluglist() {
        return pluglist;
    }

    public void setPluglist(List<GetServiceListResult> pluglist) {
        this.pluglist = pluglist;
    }
}
