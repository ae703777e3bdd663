/*
 * Carries one moment file id as the payload of a movie-play event.
 */
package com.zenrimex.cyvabex.moment.view

class MomentMoviePlayEvent(val momentFileId : Long) {
}
