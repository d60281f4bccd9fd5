/*
 * Builds the card-ticket message from the data passed in and shows it in a TextDialog. Confirm
 * then opens the card-ticket page before the callback hears of it.
 */
package com.belnelin.bqg.activity.dialog;

import android.app.Activity;

import com.yame.comm_dealer.util.StringUtil;
import com.belnelin.bqg.activity.listener.DialogCallback;
import com.belnelin.bqg.entity.cardticket.CardTomorrowEntity;
import com.belnelin.bqg.entity.cardticket.TicketEntity;
import com.belnelin.bqg.entity.task.TaskUploadStepEntity;
import com.belnelin.bqg.manager.ActivityRouter;

import java.util.List;

/** 卡券: enabled shows the tickets; flag says today's reward is settled; confirm opens the card page */
public class CardTicketDialog extends TextDialog {
    public CardTicketDialog(Activity activity, int gravity, DialogCallback callback, boolean enabled, List<TicketEntity> tickets,
                            CardTomorrowEntity cardTomorrow, boolean flag, List<TaskUploadStepEntity> steps, int level) {
        super(activity, gravity, callback, enabled, tickets, cardTomorrow, flag, steps, level);
        StringBuilder sb = new StringBuilder();
        // Ticket lines are written only when enabled is true and tickets is non-null; otherwise
        // the message is just the final status line. voucherScope 1 reads 银牌, 2 reads 铜牌, and any
        // other value, 0 included, reads 金牌.
        if (enabled && tickets != null) for (TicketEntity t : tickets) {
            sb.append(StringUtil.formatDecimal(t.voucherNum, 1)).append(" 元「")
                    .append(t.voucherScope == 1 ? "银牌" : t.voucherScope == 2 ? "铜牌" : "金牌").append("」奖励卡\n");
        }
        sb.append(flag ? "今日任务奖励已领取" : "完成今日任务可领取更多卡券");
        set("我的卡券", sb, "查看卡券", "关闭");
    }

    @Override
    protected void onOk() {
        ActivityRouter.openCardTicket(activity, 0);
    }
}
