CREATE TABLE IF NOT EXISTS `notification_history` (`message_id` INTEGER)
