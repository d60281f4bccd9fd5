package com.belnelin.bqg.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.iBookStar.views.YmConfig;
import com.iBookStar.views.YmWebView;
import com.yame.comm_dealer.util.ToastUtil;
import com.belnelin.bqg.YdApplication;
import com.belnelin.bqg.binding.ActivityLayoutBinding;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.manager.ActivityRouter;

/**
 * Hosts the book store web view for the logged-in user.
 */
public class XiaoshuoActivity extends BaseActivity {

    private ActivityLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        onPostCreate();
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        UserEntity userEntity = YdApplication.getInstance().getUserEntity();
        // With a user, the container is cleared and a full-size book store view is added under
        // that user id. Without one, a toast is shown and login opens
        // while this activity stays open.
        if(userEntity != null){
            binding.container.removeAllViews();
            YmConfig.setOutUserId(userEntity.userId + "");
            YmWebView ymWebView = new YmWebView(activity);
            binding.container.addView(ymWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ymWebView.openBookStore();
        }else{
            ToastUtil.show(activity, "请先登陆");
            ActivityRouter.openLogin(activity,"");
        }

    }
}
