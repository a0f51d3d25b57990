// Stand-in for the component framework's ISyringe (luojilab componentlib): the interface of the
// generated <Activity>$$Router$$Autowired classes that fill an activity's routed fields.
package com.luojilab.component.componentlib.router;

public interface ISyringe {

    void inject(Object target);
}
