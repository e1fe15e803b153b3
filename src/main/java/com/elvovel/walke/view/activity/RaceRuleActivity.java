/*
 * Shows the fixed rules of the step challenge. onCreate inflates the layout, then setupContent
 * wires the back arrow to close the screen and fills three text views with hard-coded rule text.
 */
package com.elvovel.walke.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walker.R;

public final class RaceRuleActivity extends BaseActivity {

	@SuppressLint("SetTextI18n")
	public final void setupContent() {
		// setupContent must run after setContentView, or these lookups find no views.
		ImageView ivBack = findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvRaceDesc = findViewById(R.id.tvRaceDesc);
		// Each text view holds one or two bracketed sections, split by "\n" within a single
		// string.
		tvRaceDesc.setText("【比赛项目】步数挑战赛有两种目标步数（3000、8000）可供选择，用户可根据实际情况选择适合自己的目标步数 \n【活动内容】用户可同时报名两种目标步数，如两个目标都达成，均可获得奖励；报名成功即可获得金币奖励，达到目标步数后次日可再次瓜分奖励");
		TextView tvRewardDesc = findViewById(R.id.tvRewardDesc);
		tvRewardDesc.setText("【奖励发放】系统不自动发放奖励，需用户手动领取，奖励发放当日不领取则作废；奖励金币数量受报名用户总数、用户完成情况等因素存在波动，实际奖励以APP内实际计算情况为准");
		TextView tvAttention = findViewById(R.id.tvAttention);
		tvAttention.setText("【作弊处罚】步数挑战赛活动秉持公平公正原则，如被发现作弊，直接取消用户参赛资格并扣除违规所得奖励 \n【其他说明】同一用户（同一账号/设备/手机号均视为同一用户）只允许参加一次比赛，报名成功后请勿切换账号或设备，否则会导致无法准确记录步数");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_race_rule);
		setupContent();
	}
}
