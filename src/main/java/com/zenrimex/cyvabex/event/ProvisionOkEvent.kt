package com.zenrimex.cyvabex.event

/** The client has been provisioned. */
class ProvisionOkEvent
