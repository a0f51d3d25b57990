/*
 * Router injector for the web screen: inject reads the "message" string extra and, through the
 * router's JSON service, parses it as a WebMessage into the activity's message field.
 */
package com.evvovo.ui;

import cmj.baselibrary.data.result.WebMessage;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class WebActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    WebActivity substitute = (WebActivity)target;
    substitute.message = jsonService.parseObject(substitute.getIntent().getStringExtra("message"), WebMessage.class);
  }
}
