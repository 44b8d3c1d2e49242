CREATE TABLE IF NOT EXISTS `free_books` (`id` INTEGER, `title` TEXT, `package_src` TEXT, `detail_url` TEXT)
