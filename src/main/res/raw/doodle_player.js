// doodle player
