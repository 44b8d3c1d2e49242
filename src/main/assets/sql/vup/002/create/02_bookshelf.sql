CREATE TABLE IF NOT EXISTS `bookshelf` (`user_id` TEXT, `bookshelf_id` INTEGER, `bookshelf_name` TEXT, `bookshelf_order` INTEGER, `is_lock` INTEGER)
