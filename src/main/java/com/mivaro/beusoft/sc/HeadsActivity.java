/*
 * A BaseActivity subclass with no layout (id 0) and no setup in initData.
 */
package com.mivaro.beusoft.sc;

import android.os.Bundle;

import com.mivaro.beusoft.base.BaseActivity;

public class HeadsActivity extends BaseActivity {


  @Override
  public int getLayoutId() {
    return 0;
  }

  @Override
  public void initData(Bundle savedInstanceState) {

  }
}
