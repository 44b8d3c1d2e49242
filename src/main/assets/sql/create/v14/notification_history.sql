CREATE TABLE `notification_history` (`message_id` INTEGER NOT NULL, PRIMARY KEY(`message_id`))
