// Stand-in for the component framework's IApplicationLike (luojilab componentlib): the entry
// point of one component, started and stopped by the application.
package com.luojilab.component.componentlib.applicationlike;

public interface IApplicationLike {

    void onCreate();

    void onStop();
}
