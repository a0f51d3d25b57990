/*
 * Registers the mine host's routes: each path maps to one activity in routeMapper. Only activities
 * that receive parameters get a paramsMapper entry listing each name with its type code. Seven of
 * the twenty-four paths have such entries; the rest take no parameters. The double-brace HashMap
 * builds and fills each parameter map inline before it is stored.
 */
package com.luojilab.gen.router;

import cmj.app_mine.address.AddOrEditAddressActivity;
import cmj.app_mine.address.SelectAddressActivity;
import cmj.app_mine.goldmall.GoldMallActivity;
import cmj.app_mine.goldmall.MakeGoldActivity;
import cmj.app_mine.user.AskGovermentActivity;
import cmj.app_mine.user.DelAccountActivity;
import cmj.app_mine.user.IdAuthenticationActivity;
import cmj.app_mine.user.LoginActivity;
import cmj.app_mine.user.MessageNoticeActivity;
import cmj.app_mine.user.ModifyPasswordActivity;
import cmj.app_mine.user.ModifyPhoneActivity;
import cmj.app_mine.user.ModifyUserNameActivity;
import cmj.app_mine.user.RegisterActivity;
import cmj.app_mine.user.ScanHeaderActivity;
import cmj.app_mine.user.SignActivity;
import cmj.app_mine.user.SystemMessageActivity;
import cmj.app_mine.user.UserCollectActivity;
import cmj.app_mine.user.UserCommentSupportActivity;
import cmj.app_mine.user.UserDynamicActivity;
import cmj.app_mine.user.UserHistoryActivity;
import cmj.app_mine.user.UserLevelActivity;
import cmj.app_mine.user.UserMessageActivity;
import cmj.app_mine.user.UserOrderActivity;
import cmj.app_mine.user.UserWalletActivity;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

import java.util.HashMap;

public class MineUiRouter extends BaseCompRouter {
	@Override
	public void initMap() {
		super.initMap();

		// paramsMapper maps each activity's injected parameter names to type codes
		routeMapper.put("/goldmall", GoldMallActivity.class);

		routeMapper.put("/makegold", MakeGoldActivity.class);
		// The double-brace form declares an anonymous HashMap subclass whose initializer block
		// calls put, so the map already holds totalgold when paramsMapper stores it.
		paramsMapper.put(MakeGoldActivity.class, new HashMap<String, Integer>() {{
			put("totalgold", 3);
		}});
		routeMapper.put("/systemmessage", SystemMessageActivity.class);

		routeMapper.put("/usercommentsupport", UserCommentSupportActivity.class);
		paramsMapper.put(UserCommentSupportActivity.class, new HashMap<String, Integer>() {{
			// isComment takes code 0, unlike totalgold, type and addressid, which use 3.
			put("isComment", 0);
		}});
		routeMapper.put("/usermessage", UserMessageActivity.class);

		routeMapper.put("/order", UserOrderActivity.class);

		routeMapper.put("/userhistory", UserHistoryActivity.class);

		routeMapper.put("/renzheng", IdAuthenticationActivity.class);
		paramsMapper.put(IdAuthenticationActivity.class, new HashMap<String, Integer>() {{
			// mData here and result on the notice route share code 10.
			put("mData", 10);
		}});

		routeMapper.put("/wallet", UserWalletActivity.class);

		routeMapper.put("/userdynamic", UserDynamicActivity.class);

		routeMapper.put("/register", RegisterActivity.class);
		paramsMapper.put(RegisterActivity.class, new HashMap<String, Integer>() {{
			// type uses code 3 here, as it does for the agreement route in the app host.
			put("type", 3);
		}});

		routeMapper.put("/delaccount", DelAccountActivity.class);

		// These seven routes have no parameter entries, so no names are declared for injection
		// into them.
		routeMapper.put("/usercollect", UserCollectActivity.class);
		routeMapper.put("/login", LoginActivity.class);
		routeMapper.put("/usersign", SignActivity.class);
		routeMapper.put("/modifyusername", ModifyUserNameActivity.class);
		routeMapper.put("/modifypassword", ModifyPasswordActivity.class);
		routeMapper.put("/userlevel", UserLevelActivity.class);
		routeMapper.put("/modifyphone", ModifyPhoneActivity.class);

		routeMapper.put("/usernotice", MessageNoticeActivity.class);
		paramsMapper.put(MessageNoticeActivity.class, new HashMap<String, Integer>() {{
			put("result", 10);
		}});

		routeMapper.put("/scanheader", ScanHeaderActivity.class);

		routeMapper.put("/askgoverment", AskGovermentActivity.class);

		routeMapper.put("/editaddress", AddOrEditAddressActivity.class);
		paramsMapper.put(AddOrEditAddressActivity.class, new HashMap<String, Integer>() {{
			// address is the only parameter in these routers that uses code 9.
			put("address", 9);
		}});

		routeMapper.put("/selectaddress", SelectAddressActivity.class);
		paramsMapper.put(SelectAddressActivity.class, new HashMap<String, Integer>() {{
			put("addressid", 3);
		}});
	}

	@Override
	public String getHost() {
		// The host string mine is distinct from app, government and news, which the other routers
		// here return.
		return "mine";
	}
}
