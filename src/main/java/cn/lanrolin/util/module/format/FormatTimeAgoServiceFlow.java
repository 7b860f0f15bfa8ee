/*
 * Turns the millisecond timestamp under "timestamp" into a relative Chinese phrase such as "3天前",
 * measured against the current clock. It stores the phrase as the temporary String instance.
 */
package cn.lanrolin.util.module.format;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FormatTimeAgoServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        long timestamp = flowContext.checkData("timestamp",long.class);

        Date now = new Date();
        // A timestamp in the future gives a negative difference, so every unit is at most zero and
        // the text stays "刚刚"; a difference under one second gives the same.
        long diff = now.getTime() - timestamp;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        String format = "刚刚";
        // The largest nonzero whole unit wins and TimeUnit truncates, so 5,400,000 ms counts as 1
        // hour and gives "1小时前", not 1.5 hours.
        if (days > 0) {
            format = days+"天前";
        } else if (hours > 0) {
            format = hours+"小时前";
        } else if (minutes > 0) {
            format = minutes+"分钟前";
        } else if (seconds > 0) {
            format = seconds+"秒前";
        }
        flowContext.putTemporaryInstanceData(format,String.class);
    }

    @Override
    public String name() {
        return "格式化日期服务流程";
    }
}
