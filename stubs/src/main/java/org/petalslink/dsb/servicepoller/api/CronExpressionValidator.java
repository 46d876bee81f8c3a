// Stand-in for the bus's cron expression check: hands on to Quartz.
package org.petalslink.dsb.servicepoller.api;

import java.text.ParseException;

import org.quartz.CronExpression;

public class CronExpressionValidator {

	public static void validateExpression(String cronExpression) throws ParseException {
		CronExpression.validateExpression(cronExpression);
	}
}
