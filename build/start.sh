#!/bin/bash
# Starts the app: the API stand-in on this machine and MainActivity under Robolectric.
# Usage: build/start.sh [calendar|quests|affiliation|item] [item id] [number]
set -e
cd "$(dirname "$0")/.."
bash build/test.sh -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dscreen="${1:-calendar}" -Ditem="${2:-}" -Dnumber="${3:-}"
