/*
 * Router injector for the agreement screen: inject copies the int extra "type" into agreementType,
 * and keeps the field's current value when the extra is absent.
 */
package com.evvovo.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AgreementActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    AgreementActivity substitute = (AgreementActivity)target;
    substitute.agreementType = substitute.getIntent().getIntExtra("type", substitute.agreementType);
  }
}
